/*
 * Immutable customer record whose phone number is exchanged under the JSON key phone_number and
 * whose name keeps its field name.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 消费者
 */
public final class Consumer {

    /**
     * 姓名
     */
    public final String name;

    /**
     * 手机号
     */
    @SerializedName("phone_number")
    public final String phoneNumber;

    public Consumer(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
