/*
 * Converts VersionStatus to and from its constant name for Gson, parsing with Enum.valueOf and
 * writing name(), so both directions use the same spelling.
 */
package com.pelnerex.ra.data.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelnerex.ra.data.api.model.VersionStatus;

import java.lang.reflect.Type;

/**
 * 版本状态
 */
public final class VersionStatusAdapter implements JsonSerializer<VersionStatus>, JsonDeserializer<VersionStatus> {

    @Override
    public VersionStatus deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public VersionStatus parse(JsonElement json, Type type, JsonDeserializationContext context) {
        // valueOf needs an exact, case-sensitive constant name; any other string throws
        // IllegalArgumentException instead of giving null as the from lookups in the other shown
        // enums do.
        return VersionStatus.valueOf(json.getAsString());
    }

    @Override
    public JsonElement serialize(VersionStatus status, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(status.name());
    }
}
