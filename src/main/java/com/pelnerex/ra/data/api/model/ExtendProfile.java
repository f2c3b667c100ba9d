package com.pelnerex.ra.data.api.model;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

/**
 * company and home both reuse Address. employmentDate arrives as a string and is read through
 * DateAdapter when that adapter is registered for DateTime.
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
    public final DateTime employmentDate;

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

    public ExtendProfile(String storeName, String storeId, DateTime employmentDate, String education, Address company, Address home) {
        this.storeName = storeName;
        this.storeId = storeId;
        this.employmentDate = employmentDate;
        this.education = education;
        this.company = company;
        this.home = home;
    }
}
