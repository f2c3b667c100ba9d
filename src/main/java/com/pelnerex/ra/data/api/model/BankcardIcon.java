/*
 * Maps each supported bank's string code to a drawable icon; BankcardIconAdapter uses the code as
 * the JSON form, and two from lookups find a constant by code or by ordinal, each returning null
 * when nothing matches.
 */
package com.pelnerex.ra.data.api.model;

import com.pelnerex.ra.R;

/**
 * 银行卡图标
 */
public enum BankcardIcon {

    /**
     * 农业银行
     */
    AB_CHINA("0103", R.drawable.ic_bank_ab),

    /**
     * 光大银行
     */
    CEB_BANK("0303", R.drawable.ic_bank_ceb),

    /**
     * 招商银行
     */
    CMB_CHINA("0308", R.drawable.ic_bank_cmb),

    /**
     * 工商银行
     */
    ICBC("0102", R.drawable.ic_bank_icbc),

    /**
     * 民生银行
     */
    CMBC("0305", R.drawable.ic_bank_cmbc),

    /**
     * 建设银行
     */
    CCB("0105", R.drawable.ic_bank_ccb),

    /**
     * 中信银行
     */
    ECITIC("0302", R.drawable.ic_bank_ecitic),

    /**
     * 兴业银行
     */
    CIB("0309", R.drawable.ic_bank_cib),

    /**
     * 中国银行
     */
    BOC("0104", R.drawable.ic_bank_boc),

    /**
     * 中国邮政
     */
    PSBC("0100", R.drawable.ic_bank_psbc),

    /**
     * 广发银行
     */
    CGB_CHINA("0306", R.drawable.ic_bank_cgb);

    private final String type;
    private final int iconResId;

    /**
     * Codes are compared with equals in from, so each must be unique among the constants for a
     * lookup to reach the intended one; the first match in declaration order wins.
     */
    private BankcardIcon(String type, int iconResId) {
        this.type = type;
        this.iconResId = iconResId;
    }

    public String getType() {
        return this.type;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public String toString() {
        return "BankcardIcon{" +
                "type='" + getType() + '\'' +
                ", iconResId='" + getIconResId() + '\'' +
                ", ordinal='" + ordinal() + '\'' +
                '}';
    }

    public static BankcardIcon from(String type) {
        for (BankcardIcon code : values()) {
            if (code.getType().equals(type)) return code;
        }
        return null;
    }

    /**
     * Ordinals follow declaration order, so 0 gives AB_CHINA and 10 gives CGB_CHINA; reordering
     * the constants changes what any stored ordinal means.
     */
    public static BankcardIcon from(int ordinal) {
        for (BankcardIcon code : values()) {
            if (ordinal == code.ordinal()) return code;
        }
        return null;
    }
}
