/*
 * Converts StoreStatus to and from a string for Gson: deserialize passes the element to parse,
 * which reads it as a string and hands it to StoreStatus.from, and serialize writes the constant's
 * name().
 */
package com.pelnerex.ra.data.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelnerex.ra.data.api.model.StoreStatus;

import java.lang.reflect.Type;

/**
 * 门店状态
 */
public final class StoreStatusAdapter implements JsonSerializer<StoreStatus>, JsonDeserializer<StoreStatus> {

    @Override
    public StoreStatus deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public StoreStatus parse(JsonElement json, Type type, JsonDeserializationContext context) {
        return StoreStatus.from(json.getAsString());
    }

    @Override
    public JsonElement serialize(StoreStatus status, Type type, JsonSerializationContext context) {
        // Reading the value back depends on StoreStatus.from accepting the name() string written
        // here.
        return new JsonPrimitive(status.name());
    }
}
