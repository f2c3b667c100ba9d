/*
 * Converts OrderStatus to and from a string for Gson: parse looks the string up with
 * OrderStatus.from, and serialize writes the constant's name.
 */
package com.pelnerex.ra.data.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelnerex.ra.data.api.model.OrderStatus;

import java.lang.reflect.Type;

/**
 * 订单状态
 */
public final class OrderStatusAdapter implements JsonSerializer<OrderStatus>, JsonDeserializer<OrderStatus> {

    @Override
    public OrderStatus deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parse(json, type, context);
    }

    public OrderStatus parse(JsonElement json, Type type, JsonDeserializationContext context) {
        return OrderStatus.from(json.getAsString());
    }

    @Override
    public JsonElement serialize(OrderStatus status, Type type, JsonSerializationContext context) {
        // name() round-trips because every OrderStatus type string equals its constant name: PAID
        // is written as "PAID" and matched back by from.
        return new JsonPrimitive(status.name());
    }
}
