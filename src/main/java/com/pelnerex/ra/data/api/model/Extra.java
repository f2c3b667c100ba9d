/*
 * Holds trip dates as plain strings and a visa flag; the field names serve directly as JSON keys,
 * so they keep their snake_case spelling.
 */
package com.pelnerex.ra.data.api.model;

public class Extra {

    /**
     * 出发日期
     */
    public final String departure_date;

    /**
     * 归国日期
     */
    public final String return_date;

    /**
     * 申请人是否需要VISA  true：需要
     */
    public final boolean require_visa;

    public Extra(String departure_date, String return_date, boolean require_visa) {
        this.departure_date = departure_date;
        this.return_date = return_date;
        this.require_visa = require_visa;
    }
}
