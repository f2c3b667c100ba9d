/*
 * Immutable bank card as exchanged with the API; number, type and code use their field names as
 * JSON keys while the rest use snake_case names, and type and code are enums whose JSON form
 * depends on the registered BankcardTypeAdapter and BankcardIconAdapter.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

public final class Bankcard {

    @SerializedName("bankcard_id")
    public final String bankcardId;

    /**
     * 卡号
     */
    public final String number;

    /**
     * 类型
     *
     * @see BankcardType
     */
    public final BankcardType type;

    /**
     * 图标
     */
    public final BankcardIcon code;

    /**
     * 所属银行
     */
    @SerializedName("bank_name")
    public final String bankName;

    /**
     * （预留）省份
     */
    @SerializedName("province_code")
    public final String provinceCode;

    /**
     * （预留）城市
     */
    @SerializedName("city_code")
    public final String cityCode;

    /**
     * 是否为主卡
     */
    @SerializedName("is_master")
    public final boolean isMaster;

    /**
     * Arguments are taken in field order; Bankcard$Builder.build passes them the same way, so
     * adding a field means changing both.
     */
    public Bankcard(String bankcardId, String number, BankcardType type, BankcardIcon code, String bankName, String provinceCode, String cityCode, boolean isMaster) {
        this.bankcardId = bankcardId;
        this.number = number;
        this.type = type;
        this.code = code;
        this.bankName = bankName;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.isMaster = isMaster;
    }

    @Override
    public String toString() {
        // type and code print through their own toString, giving for example
        // BankcardType{type='2', ...} for CREDIT.
        return "Bankcard{" +
                "bankcardId='" + bankcardId + '\'' +
                ", number='" + number + '\'' +
                ", type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", bankName='" + bankName + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", isMaster='" + isMaster + '\'' +
                '}';
    }
}
