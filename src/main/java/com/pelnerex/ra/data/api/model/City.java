package com.pelnerex.ra.data.api.model;

/**
 * None of the fields are annotated, so Gson maps areaCode, parentCode, code and name straight from
 * the field names.
 */
public final class City {
    public final String areaCode;
    public final String parentCode;
    public final String code;
    public final String name;

    public City(String areaCode, String parentCode, String code, String name) {
        this.areaCode = areaCode;
        this.parentCode = parentCode;
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return "City{" +
                "areaCode='" + areaCode + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
