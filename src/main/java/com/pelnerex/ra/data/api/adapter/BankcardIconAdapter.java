/*
 * Converts BankcardIcon to and from its string code for Gson: deserialize delegates to parse,
 * which matches the code through BankcardIcon.from, and serialize writes getType, so CMB_CHINA
 * round-trips as "0308".
 */
package com.pelnerex.ra.data.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelnerex.ra.data.api.model.BankcardIcon;

import java.lang.reflect.Type;

/**
 * 银行卡图标
 */
public final class BankcardIconAdapter implements JsonSerializer<BankcardIcon>, JsonDeserializer<BankcardIcon> {

    @Override
    public BankcardIcon deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public BankcardIcon parse(JsonElement json, Type type, JsonDeserializationContext context) {
        // Matching is exact string equality, so an unknown or differently padded code such as
        // "308" yields null.
        return BankcardIcon.from(json.getAsString());
    }

    @Override
    public JsonElement serialize(BankcardIcon code, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(code.getType());
    }
}
