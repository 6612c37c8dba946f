/*
 * Handles java.sql.Timestamp by delegating to whatever adapter the Gson instance uses for
 * java.util.Date, so timestamps are written and read in that same date format.
 */
package com.google.gson.internal.sql;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
    /** Factory for creating instances of this class */
    public static final TypeAdapterFactory
        FACTORY =
        new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                return type.getRawType() == Timestamp.class ?
                       (TypeAdapter<T>) new SqlTimestampTypeAdapter(gson.getAdapter(Date.class)) : null;
            }
        };

    private final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends java.util.Date, so the value passes straight through.
        dateAdapter.write(out, value);
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);

        // A null from the Date adapter stays null; otherwise its millisecond value becomes a new
        // Timestamp.
        return date == null ? null : new Timestamp(date.getTime());
    }
}
