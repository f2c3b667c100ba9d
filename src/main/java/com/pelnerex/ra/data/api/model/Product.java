/*
 * Immutable product line with a name, a price kept as a string and a count read from the JSON key
 * total_count.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 商品
 */
public final class Product {

    /**
     * 名字
     */
    public final String name;

    /**
     * 金额
     */
    public final String price;

    /**
     * 总数
     */
    @SerializedName("total_count")
    public final long totalCount;

    public Product(String name, String price, long totalCount) {
        this.name = name;
        this.price = price;
        this.totalCount = totalCount;
    }
}
