/*
 * Lists order states, each with a type string used as its JSON form and a string resource for
 * display; OrderStatusAdapter reads through from and writes the constant name.
 */
package com.pelnerex.ra.data.api.model;

import com.pelnerex.ra.R;

/**
 * 订单状态
 */
public enum OrderStatus {

    /**
     * 审核中
     */
    WAITING_FOR_APPROVAL("WAITING_FOR_APPROVAL", R.string.order_status_waiting_for_approval),

    /**
     * 审核通过
     */
    APPROVAL_SUCCESS("APPROVAL_SUCCESS", R.string.order_status_approval_success),

    /**
     * 审核拒绝
     */
    APPROVAL_FAILURE("APPROVAL_FAILURE", R.string.order_status_approval_failure),

    /**
     * 待支付首款
     */
    WAITING_FOR_PAYMENT("WAITING_FOR_PAYMENT", R.string.order_status_waiting_for_payment),

    /**
     * 支付完毕
     */
    PAID("PAID", R.string.order_status_paid),

    /**
     * 订单取消
     */
    CANCELED("CANCELED", R.string.order_status_canceled),

    /**
     * 订单退货
     */
    RETURNED("RETURNED", R.string.order_status_returned),

    /**
     * 首付已交
     */
    DOWN_PAYMENT_PAID("DOWN_PAYMENT_PAID", R.string.order_status_down_payment_paid);

    private final String type;
    private final int messageResId;

    private OrderStatus(String type, int messageResId) {
        this.type = type;
        this.messageResId = messageResId;
    }

    public String getType() {
        return this.type;
    }

    public int getMessageResId() {
        return messageResId;
    }

    /**
     * Linear scan with equals on the type string, which matches the constant name for every entry,
     * so from("PAID") gives PAID; an unknown value, a different case such as "paid", or null gives
     * null.
     */
    public static OrderStatus from(String type) {
        for (OrderStatus status : values()) {
            if (status.getType().equals(type)) return status;
        }
        return null;
    }
}
