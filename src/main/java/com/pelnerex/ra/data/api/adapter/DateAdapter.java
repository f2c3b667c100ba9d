package com.pelnerex.ra.data.api.adapter;

import c.a.a.d_2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 日期与字符串互转
 */
public final class DateAdapter implements JsonSerializer<d_2>, JsonDeserializer<d_2> {

    @Override
    public d_2 deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public d_2 parse(JsonElement json, Type type, JsonDeserializationContext context) {
        // The JSON value is read as a string and handed to d_2.a.
        return d_2.a(json.getAsString());
    }

    @Override
    public JsonElement serialize(d_2 date, Type type, JsonSerializationContext context) {
        // Whatever toString() produces must be accepted by d_2.a when the value is read back.
        return new JsonPrimitive(date.toString());
    }
}
