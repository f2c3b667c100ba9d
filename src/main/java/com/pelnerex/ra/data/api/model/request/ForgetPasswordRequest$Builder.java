package com.pelnerex.ra.data.api.model.request;

/**
 * Setters chain in any order, and calling one twice keeps the later value.
 */
public class ForgetPasswordRequest$Builder {
	private String phoneNumber;
	private String password;
	private String captcha;
	private String username;
	private String identityNumber;

	public ForgetPasswordRequest$Builder phoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public ForgetPasswordRequest$Builder password(String password) {
		this.password = password;
		return this;
	}

	public ForgetPasswordRequest$Builder captcha(String captcha) {
		this.captcha = captcha;
		return this;
	}

	public ForgetPasswordRequest$Builder username(String username) {
		this.username = username;
		return this;
	}

	public ForgetPasswordRequest$Builder identityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
		return this;
	}

	/**
	 * Nothing is checked here, so unset fields reach the request as null.
	 */
	public ForgetPasswordRequest build() {
		return new ForgetPasswordRequest(phoneNumber, password, captcha, username, identityNumber);
	}
}
