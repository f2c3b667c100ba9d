/*
 * Immutable request body with a card number and province and city codes, which Gson writes under
 * number, province_code and city_code. The nested Builder collects the three values through
 * chained setters and passes them to the constructor.
 */
package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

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

    public static class Builder {
        private String number;
        private String provinceCode;
        private String cityCode;

        public Builder number(String number) {
            this.number = number;
            return this;
        }

        public Builder provinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public Builder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        /**
         * All three arguments are Strings, so the order must match the constructor or values swap
         * silently; unset ones arrive as null.
         */
        public BindBankcardRequest build() {
            return new BindBankcardRequest(number, provinceCode, cityCode);
        }
    }
}
