package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable request body. number is sent under "number", and the two codes go under snake_case
 * keys.
 */
public final class BindBankcardRequest {
    public final String number;
    @SerializedName("province_code")
    public final String provinceCode;
    @SerializedName("city_code")
    public final String cityCode;

    public BindBankcardRequest(String number, String provinceCode, String cityCode) {
        this.number = number;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }
}
