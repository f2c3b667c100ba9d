/*
 * Chained builder for Product; price stays a string and totalCount a long, and build passes name,
 * price and totalCount in constructor order, with unset values null or zero.
 */
package com.pelnerex.ra.data.api.model;

public class Product$Builder {
    public String name;
    public String price;
    public long totalCount;

    public Product$Builder name(String name) {
        this.name = name;
        return this;
    }

    public Product$Builder price(String price) {
        this.price = price;
        return this;
    }

    public Product$Builder totalCount(long totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public Product build() {
        return new Product(this.name, this.price, this.totalCount);
    }
}
