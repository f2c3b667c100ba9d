/*
 * Immutable snapshot of a user's account and earnings figures, built either by Gson from JSON or
 * through User$Builder. Each annotated field maps a snake_case JSON key to its camelCase field;
 * avatar has no annotation, so under Gson's default naming its key is simply avatar.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

public final class User {
	@SerializedName("user_id")
	public final String userId;
	@SerializedName("phone_number")
	public final String phoneNumber;
	@SerializedName("username")
	public final String username;
	@SerializedName("identity_number")
	public final String identityNumber;
	@SerializedName("current_month_commission")
	public final double currentMonthCommission;
	@SerializedName("current_month_orders")
	public final int currentMonthOrders;
	@SerializedName("total_commission")
	public final double totalCommission;
	@SerializedName("total_orders")
	public final int totalOrders;
	@SerializedName("total_bankcards")
	public final int totalBankcards;
	public final Image avatar;

	/**
	 * Takes the ten values in declaration order, which User$Builder.build() relies on. When Gson
	 * creates a User from JSON without an instance creator, it does not call this constructor, so
	 * logic placed here would not run for parsed users.
	 */
	public User(String userId, String phoneNumber, String username, String identityNumber,
	            double currentMonthCommission, int currentMonthOrders, double totalCommission, int totalOrders,
	            int totalBankcards, Image avatar) {
		this.userId = userId;
		this.phoneNumber = phoneNumber;
		this.username = username;
		this.identityNumber = identityNumber;
		this.currentMonthCommission = currentMonthCommission;
		this.currentMonthOrders = currentMonthOrders;
		this.totalCommission = totalCommission;
		this.totalOrders = totalOrders;
		this.totalBankcards = totalBankcards;
		this.avatar = avatar;
	}

	/**
	 * Quotes every value, numbers included, so a count of 3 prints as totalOrders='3'.
	 */
	@Override
	public String toString() {
		return "User{" +
		       "userId='" + userId + '\'' +
		       ", phoneNumber='" + phoneNumber + '\'' +
		       ", username='" + username + '\'' +
		       ", identityNumber='" + identityNumber + '\'' +
		       ", currentMonthCommission='" + currentMonthCommission + '\'' +
		       ", currentMonthOrders='" + currentMonthOrders + '\'' +
		       ", totalCommission='" + totalCommission + '\'' +
		       ", totalOrders='" + totalOrders + '\'' +
		       ", totalBankcards='" + totalBankcards + '\'' +
		       ", avatar='" + avatar + '\'' +
		       '}';
	}
}
