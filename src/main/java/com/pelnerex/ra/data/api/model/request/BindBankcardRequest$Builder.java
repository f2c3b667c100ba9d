package com.pelnerex.ra.data.api.model.request;

/**
 * Setters chain and may be called in any order.
 */
public class BindBankcardRequest$Builder {
    private String number;
    private String provinceCode;
    private String cityCode;

    public BindBankcardRequest$Builder number(String number) {
        this.number = number;
        return this;
    }

    public BindBankcardRequest$Builder provinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public BindBankcardRequest$Builder cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    /**
     * No validation is done: any field left unset reaches the constructor as null.
     */
    public BindBankcardRequest build() {
        return new BindBankcardRequest(number, provinceCode, cityCode);
    }
}
