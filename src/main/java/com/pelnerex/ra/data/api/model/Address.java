/*
 * Immutable address record with a phone number; the three region codes are mapped by
 * @SerializedName to snake_case JSON keys such as province_code, while telephone and address use
 * their field names.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 单位信息联系人信息家庭信息
 */
public final class Address {
    public final String telephone;

    @SerializedName("province_code")
    public final String provinceCode;

    @SerializedName("city_code")
    public final String cityCode;

    @SerializedName("county_code")
    public final String countyCode;

    public final String address;

    public Address(String telephone, String provinceCode, String cityCode, String countyCode, String address) {
        this.telephone = telephone;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.countyCode = countyCode;
        this.address = address;
    }
}
