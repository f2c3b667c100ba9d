/*
 * Immutable order record: status, consumer, products and extra are nested types, created is a Joda
 * DateTime, and the money fields are doubles; several fields are mapped by @SerializedName to
 * snake_case keys, while require_attachment, require_contract_id and extra already use their JSON
 * names.
 */
package com.pelnerex.ra.data.api.model;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单实体
 */
public final class Order {

    /**
     * 订单ID
     */
    @SerializedName("order_id")
    public final String orderId;

    /**
     * 订单状态
     *
     * @see OrderStatus
     */
    public final OrderStatus status;

    /**
     * 订单进件时间
     */
    public final DateTime created;

    /**
     * 每月还款额
     */
    @SerializedName("monthly_repayment_amount")
    public final double repayment_month;


    /**
     * 订单消费者
     */
    public final Consumer consumer;

    /**
     * 购买商品总数
     */
    @SerializedName("products_total_count")
    public final int productsTotalCount;

    /**
     * 商品
     */
    public final List<Product> products;

    /**
     * 订单总金额
     */
    @SerializedName("total_amount")
    public final double totalAmount;

    /**
     * 首付金额
     */
    @SerializedName("down_payment_amount")
    public final double downPaymentAmount;

    /**
     * 贷款金额
     */
    @SerializedName("loans_amount")
    public final double loansAmount;

    /**
     * 分多少期数
     */
    public final int installments;

    /**
     * 是否支持保险计划
     */
    @SerializedName("support_insurance_plan")
    public final boolean supportInsurancePlan;

    /**
     * 出单附件是否需要
     */
    public final boolean require_attachment;

    /**
     * 出单联系人契约号是否是必填
     */
    public final boolean require_contract_id;

    public final Extra extra;

    /**
     * Parameters follow field declaration order; with fifteen arguments of repeated types,
     * swapping two doubles such as totalAmount and downPaymentAmount, or two booleans, still
     * compiles, so callers must match positions carefully.
     */
    public Order(String orderId, OrderStatus status, DateTime created, double repayment_month, Consumer consumer, int productsTotalCount, List<Product> products, double totalAmount, double downPaymentAmount, double loansAmount, int installments, boolean supportInsurancePlan, boolean require_attachment, boolean require_contract_id, Extra extra) {
        this.orderId = orderId;
        this.status = status;
        this.created = created;
        this.repayment_month = repayment_month;
        this.consumer = consumer;
        // The count is stored as given and not derived from products; the constructor does not
        // check that it agrees with the list.
        this.productsTotalCount = productsTotalCount;
        this.products = products;
        this.totalAmount = totalAmount;
        this.downPaymentAmount = downPaymentAmount;
        this.loansAmount = loansAmount;
        this.installments = installments;
        this.supportInsurancePlan = supportInsurancePlan;
        this.require_attachment = require_attachment;
        this.require_contract_id = require_contract_id;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Prints the consumer through the default Object toString, since Consumer defines none,
        // and leaves out repayment_month, products, the two require flags and extra.
        return "Order{" +
                "orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                ", created='" + created + '\'' +
                ", consumer=" + consumer +
                ", productsTotalCount=" + productsTotalCount +
                ", totalAmount=" + totalAmount +
                ", downPaymentAmount=" + downPaymentAmount +
                ", loansAmount=" + loansAmount +
                ", installments=" + installments +
                ", supportInsurancePlan=" + supportInsurancePlan +
                '}';
    }
}
