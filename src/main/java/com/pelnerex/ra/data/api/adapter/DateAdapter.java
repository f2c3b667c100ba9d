package com.pelnerex.ra.data.api.adapter;

import org.joda.time.DateTime;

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
public final class DateAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public DateTime parse(JsonElement json, Type type, JsonDeserializationContext context) {
        // The JSON value is read as a string and handed to DateTime.parse.
        return DateTime.parse(json.getAsString());
    }

    @Override
    public JsonElement serialize(DateTime date, Type type, JsonSerializationContext context) {
        // Whatever toString() produces must be accepted by DateTime.parse when the value is read back.
        return new JsonPrimitive(date.toString());
    }
}
