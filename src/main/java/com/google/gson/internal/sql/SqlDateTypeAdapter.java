/*
 * Converts java.sql.Date values to and from JSON strings through one SimpleDateFormat held by each
 * adapter instance. The factory hands out an adapter only for the exact java.sql.Date class. Read
 * and write both lock the instance before touching the shared format, because SimpleDateFormat
 * keeps mutable state while it works.
 */
package com.google.gson.internal.sql;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

/**
 * Type adapter for {@link java.sql.Date java.sql.Date}. It converts a {@code java.sql.Date} to a
 * JSON string formatted similarly to {@code "Jan 1, 1970"}.
 */
public final class SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {
    /** Factory for creating instances of this class */
    public static final TypeAdapterFactory
        FACTORY =
        new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // The raw type must equal java.sql.Date exactly, so a subclass gets null here and
                // Gson moves on to its other factories.
                return type.getRawType() == java.sql.Date.class ?
                       (TypeAdapter<T>) new SqlDateTypeAdapter() :
                       null;
            }
        };

    /**
     * Uses the JVM's default locale and time zone, so the month names written and accepted depend
     * on the JVM; in an English locale the first day of 1970 is written as "Jan 1, 1970".
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    /** {@inheritDoc} */
    @Override
    public java.sql.Date read(JsonReader in) throws IOException {
        // a JSON null
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        synchronized (this) {
            // The zone is captured before parsing and restored in the finally block, so each call
            // leaves the shared format with the zone it had on entry, whether parse succeeds or
            // throws.
            TimeZone defaultTimeZone = dateFormat.getTimeZone();

            try {
                // Only the millisecond value of the parsed java.util.Date is carried into the new
                // java.sql.Date.
                return new java.sql.Date(this.dateFormat.parse(s).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
            } finally {
                this.dateFormat.setTimeZone(defaultTimeZone);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void write(JsonWriter out, java.sql.Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String dateString;

        synchronized (this) {
            dateString = dateFormat.format(value);
        }
        out.value(dateString);
    }
}
