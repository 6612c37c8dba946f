/*
 * Converts java.sql.Time values to and from JSON strings such as "09:21:56 AM" through a single
 * SimpleDateFormat per adapter. The factory gives an adapter only for the exact java.sql.Time
 * class. Both directions synchronize on the instance around the shared format.
 */
package com.google.gson.internal.sql;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
 * Type adapter for {@link java.sql.Time java.sql.Time}. It converts a {@code java.sql.Time} to a
 * JSON string formatted similarly to {@code "09:21:56 AM"}.
 */
public final class SqlTimeTypeAdapter extends TypeAdapter<java.sql.Time> {
    /** Factory for creating instances of this class */
    public static final TypeAdapterFactory
        FACTORY =
        new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                return type.getRawType() == java.sql.Time.class ?
                       (TypeAdapter<T>) new SqlTimeTypeAdapter() :
                       null;
            }
        };

    /**
     * Twelve-hour clock with an AM/PM marker and no date fields, so writing drops the date part of
     * the value. Parsing "09:21:56 PM" gives 21:21:56 on 1 Jan 1970 in the default time zone.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    /** {@inheritDoc} */
    @Override
    public java.sql.Time read(JsonReader in) throws IOException {
        // a JSON null
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        synchronized (this) {
            // Saved before parsing and restored in finally whatever the outcome, so a read leaves
            // the time zone of the shared format unchanged.
            TimeZone defaultTimeZone = timeFormat.getTimeZone();

            try {
                Date date = this.timeFormat.parse(s);

                return new java.sql.Time(date.getTime());
            } catch (ParseException e) {
                // The message names the input and the JSON path of the value just consumed, and
                // the ParseException stays attached as the cause.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
            } finally {
                timeFormat.setTimeZone(defaultTimeZone);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void write(JsonWriter out, java.sql.Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String timeString;

        synchronized (this) {
            timeString = timeFormat.format(value);
        }
        out.value(timeString);
    }
}
