/*
 * Gson factory that hands out the generated adapters for PostAction2 and RechargeSpec. Each call
 * builds a new adapter with the given Gson, and any other type gets null so that Gson keeps
 * searching.
 */
package com.google.pixel.factoryota.v1.model.configs;

import com.google.gson.Gson;
import unnamed.PostAction2;
import unnamed.RechargeSpec;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AutoValueGson_ConfigsAdapterFactory extends ConfigsAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = (Class<? super T>) typeToken.getRawType();
        // isAssignableFrom also matches subtypes.
        if (PostAction2.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new AutoValue_PostAction$GsonTypeAdapter(gson);
        }
        if (RechargeSpec.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new AutoValue_PostAction_RechargeSpec$GsonTypeAdapter(gson);
        }
        return null;
    }
}
