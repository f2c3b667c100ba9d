/*
 * Converts BankcardType to and from its type string for Gson, reading through parse and
 * BankcardType.from and writing getType, so CREDIT is written as "2" and read back from it.
 */
package com.pelnerex.ra.data.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelnerex.ra.data.api.model.BankcardType;

import java.lang.reflect.Type;

/**
 * 银行卡类型
 */
public final class BankcardTypeAdapter implements JsonSerializer<BankcardType>, JsonDeserializer<BankcardType> {

    @Override
    public BankcardType deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public BankcardType parse(JsonElement json, Type type, JsonDeserializationContext context) {
        return BankcardType.from(json.getAsString());
    }

    @Override
    public JsonElement serialize(BankcardType type, Type typeOfSrc, JsonSerializationContext context) {
        // The type string is written, not the constant name, so a JSON value "CREDIT" would match
        // no type and would read as null.
        return new JsonPrimitive(type.getType());
    }
}
