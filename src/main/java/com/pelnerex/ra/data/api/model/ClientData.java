/*
 * Immutable bundle of the user, token, store, application key and device details; every field
 * except token is mapped by @SerializedName to a snake_case JSON key such as user_id.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端信息
 */
public final class ClientData {

    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public final String userId;

    /**
     * 用户令牌
     */
    public final String token;

    /**
     * 门店ID
     */
    @SerializedName("store_id")
    public final String storeId;

    /**
     * 应用Key
     */
    @SerializedName("app_key")
    public final String appKey;

    /**
     * 设备信息
     */
    @SerializedName("device_info")
    public final String deviceInfo;

    public ClientData(String userId, String token, String storeId, String appKey, String deviceInfo) {
        this.userId = userId;
        this.token = token;
        this.storeId = storeId;
        this.appKey = appKey;
        this.deviceInfo = deviceInfo;
    }
}
