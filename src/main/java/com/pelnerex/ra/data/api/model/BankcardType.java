/*
 * Lists card kinds, each with a numeric type string used as the JSON form by BankcardTypeAdapter
 * and a string resource for display text; from resolves either the type string or the ordinal.
 */
package com.pelnerex.ra.data.api.model;

import com.pelnerex.ra.R;

/**
 * 银行卡种类
 */
public enum BankcardType {

    /**
     * 借记卡
     */
    DEBIT("1", R.string.bankcard_debit),

    /**
     * 信用卡
     */
    CREDIT("2", R.string.bankcard_credit),

    /**
     * 准贷记卡
     */
    QUASI_CREDIT("3", R.string.bankcard_quasi_credit),

    /**
     * 预付费卡
     */
    PREPAID("4", R.string.bankcard_prepaid);

    private final String type;
    private final int messageResId;

    private BankcardType(String type, int messageResId) {
        this.type = type;
        this.messageResId = messageResId;
    }

    public String getType() {
        return this.type;
    }

    public int getMessageResId() {
        return messageResId;
    }

    @Override
    public String toString() {
        return "BankcardType{" +
                "type='" + getType() + '\'' +
                ", messageResId='" + getMessageResId() + '\'' +
                ", ordinal='" + ordinal() + '\'' +
                '}';
    }

    /**
     * Lookup by type is one-based while lookup by ordinal is zero-based: from("1") and from(0)
     * both give DEBIT, while from("0") and from(4) give null.
     */
    public static BankcardType from(String type) {
        for (BankcardType code : values()) {
            if (code.getType().equals(type)) return code;
        }
        return null;
    }

    public static BankcardType from(int ordinal) {
        for (BankcardType code : values()) {
            if (ordinal == code.ordinal()) return code;
        }
        return null;
    }
}
