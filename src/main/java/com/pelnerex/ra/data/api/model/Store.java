/*
 * Immutable store record with an id under the JSON key store_id, a name, and a StoreStatus whose
 * JSON form comes from StoreStatusAdapter when that adapter is registered.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 门店
 */
public final class Store {

    /**
     * 门店ID
     */
    @SerializedName("store_id")
    public final String storeId;

    /**
     * 名字
     */
    public final String name;

    /**
     * 状态
     *
     * @see StoreStatus
     */
    public final StoreStatus status;

    public Store(String storeId, String name, StoreStatus status) {
        this.storeId = storeId;
        this.name = name;
        this.status = status;
    }

    @Override
    public String toString() {
        // status prints through StoreStatus's own toString.
        return "Shops{" +
                "storeId='" + storeId + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
