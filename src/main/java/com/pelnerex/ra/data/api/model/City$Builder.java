package com.pelnerex.ra.data.api.model;

/**
 * Fields are private and default to null. build() passes them in constructor order, and each call
 * yields a new City.
 */
public class City$Builder {
    private String areaCode;
    private String parentCode;
    private String code;
    private String name;

    public City$Builder areaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public City$Builder parentCode(String parentCode) {
        this.parentCode = parentCode;
        return this;
    }

    public City$Builder code(String code) {
        this.code = code;
        return this;
    }

    public City$Builder name(String name) {
        this.name = name;
        return this;
    }

    public City build() {
        return new City(this.areaCode, this.parentCode, this.code, this.name);
    }
}
