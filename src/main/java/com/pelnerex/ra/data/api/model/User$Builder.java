/*
 * Collects User fields through chained setters, each storing one value and returning this same
 * builder, then build() hands them all to the User constructor. Any setter left uncalled leaves
 * its field at the Java default: null for the strings and avatar, zero for the counts and
 * commissions.
 */
package com.pelnerex.ra.data.api.model;

public class User$Builder {
	private String userId;
	private String phoneNumber;
	private String username;
	private String identityNumber;
	private double currentMonthCommission;
	private int currentMonthOrders;
	private double totalCommission;
	private int totalOrders;
	private int totalBankcards;
	private Image avatar;

	public User$Builder userId(String userId) {
		this.userId = userId;
		return this;
	}

	public User$Builder phoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public User$Builder username(String username) {
		this.username = username;
		return this;
	}

	public User$Builder identityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
		return this;
	}

	public User$Builder currentMonthCommission(double currentMonthCommission) {
		this.currentMonthCommission = currentMonthCommission;
		return this;
	}

	public User$Builder currentMonthOrders(int currentMonthOrders) {
		this.currentMonthOrders = currentMonthOrders;
		return this;
	}

	public User$Builder totalCommission(double totalCommission) {
		this.totalCommission = totalCommission;
		return this;
	}

	public User$Builder totalOrders(int totalOrders) {
		this.totalOrders = totalOrders;
		return this;
	}

	public User$Builder totalBankcards(int totalBankcards) {
		this.totalBankcards = totalBankcards;
		return this;
	}

	public User$Builder avatar(Image avatar) {
		this.avatar = avatar;
		return this;
	}

	/**
	 * Arguments are positional and must stay in the User constructor's parameter order; swapping
	 * two doubles or two ints would still compile but mix up the values. Each call makes a new
	 * User from the current fields, so the builder can be reused.
	 */
	public User build() {
		return new User(userId, phoneNumber, username, identityNumber, currentMonthCommission,
		                currentMonthOrders, totalCommission, totalOrders, totalBankcards, avatar);
	}
}
