package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable request body.
 */
public final class LoginRequest {
	public static final String LOGIN = "login";
	public static final String LOGIN_WITH_CAPTCHA = "login_with_captcha";
	public static final String LOGIN_BY_ID_CARD = "login_by_id_card";


	/**
	 * Nothing here checks that action is one of the three constants above; any string is stored as
	 * given.
	 */
	public final String action;
	@SerializedName("phone_number")
	public final String phoneNumber;
	public final String password;
	public final String captcha;
	public final String username;
	@SerializedName("identity_number")
	public final String identityNumber;

	public LoginRequest(String action, String phoneNumber, String password, String captcha, String username, String identityNumber) {
		this.action = action;
		this.phoneNumber = phoneNumber;
		this.password = password;
		this.captcha = captcha;
		this.username = username;
		this.identityNumber = identityNumber;
	}
}
