/*
 * Mutable record of card-number prefix data for one range of bank cards; its fields are public and
 * non-final, so any caller may change them after creation.
 */
package com.pelnerex.ra.data.api.model;

/**
 * 银行卡BIN数据对象
 */
public final class BankBin {

    /**
     * 卡号前缀
     */
    public String bin;

    /**
     * 银行名称
     */
    public String bankName;

    /**
     * 卡号长度
     */
    public int length;

    /**
     * 银行卡类型
     */
    public String bankType;

    /**
     * 所属银行代号
     */
    public String code;

    /**
     * 是否支持
     */
    public String support;

    @Override
    public String toString() {
        // The label name is printed for the bankName field.
        return "BankBin{" +
                "bin='" + bin + '\'' +
                ", name='" + bankName + '\'' +
                ", length='" + length + '\'' +
                ", bankType='" + bankType + '\'' +
                ", support='" + support + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
