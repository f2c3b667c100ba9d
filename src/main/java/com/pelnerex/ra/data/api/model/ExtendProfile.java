package com.pelnerex.ra.data.api.model;

import c.a.a.d_2;

import com.google.gson.annotations.SerializedName;

/**
 * company and home both reuse Address. employmentDate arrives as a string and is read through
 * DateAdapter when that adapter is registered for d_2.
 */
public final class ExtendProfile {

    /**
     * 品牌店名
     */
    @SerializedName("store_name")
    public final String storeName;

    /**
     * 门店编号
     */
    @SerializedName("store_id")
    public final String storeId;

    /**
     * 员工入职日期
     */
    @SerializedName("employment_date")
    public final d_2 employmentDate;

    /**
     * 学历
     */
    public final String education;

    /**
     * 单位信息
     */
    public final Address company;

    /**
     * 联系人信息
     */
    public final Address home;

    public ExtendProfile(String storeName, String storeId, d_2 employmentDate, String education, Address company, Address home) {
        this.storeName = storeName;
        this.storeId = storeId;
        this.employmentDate = employmentDate;
        this.education = education;
        this.company = company;
        this.home = home;
    }
}
