/*
 * Converts AdCategory to and from its integer id for Gson: deserialize hands the element to parse,
 * which looks the id up through AdCategory.from, and serialize writes getId back, so HOME travels
 * as 1.
 */
package com.pelnerex.ra.data.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelnerex.ra.data.api.model.AdCategory;

import java.lang.reflect.Type;

/**
 * 广告投放区域
 */
public final class AdCategoryAdapter implements JsonSerializer<AdCategory>, JsonDeserializer<AdCategory> {

    @Override
    public AdCategory deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public AdCategory parse(JsonElement json, Type type, JsonDeserializationContext context) {
        // A JSON value of 2 matches no constant, so the result is null rather than an exception.
        return AdCategory.from(json.getAsInt());
    }

    @Override
    public JsonElement serialize(AdCategory category, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(category.getId());
    }
}
