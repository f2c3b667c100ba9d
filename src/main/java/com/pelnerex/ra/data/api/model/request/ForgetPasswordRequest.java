package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable request body. phoneNumber and identityNumber go out as "phone_number" and
 * "identity_number", and the other fields go under their own names.
 */
public final class ForgetPasswordRequest {
	@SerializedName("phone_number")
	public final String phoneNumber;
	public final String password;
	public final String captcha;
	public final String username;
	@SerializedName("identity_number")
	public final String identityNumber;

	public ForgetPasswordRequest(String phoneNumber, String password, String captcha, String username, String identityNumber) {
		this.phoneNumber = phoneNumber;
		this.password = password;
		this.captcha = captcha;
		this.username = username;
		this.identityNumber = identityNumber;
	}
}
