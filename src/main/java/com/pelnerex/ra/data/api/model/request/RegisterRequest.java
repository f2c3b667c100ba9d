package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable request body. Only the annotated fields use JSON keys that differ from their names.
 */
public final class RegisterRequest {
	@SerializedName("phone_number")
	public final String phoneNumber;
	public final String password;
	public final String captcha;
	public final String username;
	@SerializedName("identity_number")
	public final String identityNumber;
	/**
	 * expireDate is a plain string sent as given, and its format is not checked here.
	 */
	@SerializedName("expire_date")
	public final String expireDate;

	public RegisterRequest(String phoneNumber, String password, String captcha, String username, String identityNumber,
	                       String expireDate) {
		this.phoneNumber = phoneNumber;
		this.password = password;
		this.captcha = captcha;
		this.username = username;
		this.identityNumber = identityNumber;
		this.expireDate = expireDate;
	}
}
