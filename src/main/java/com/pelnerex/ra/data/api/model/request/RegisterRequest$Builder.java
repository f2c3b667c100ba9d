package com.pelnerex.ra.data.api.model.request;

/**
 * Setters chain in any order, and a repeated call overwrites the earlier value.
 */
public class RegisterRequest$Builder {
	private String phoneNumber;
	private String password;
	private String captcha;
	private String username;
	private String identityNumber;
	private String expireDate;

	public RegisterRequest$Builder phoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public RegisterRequest$Builder password(String password) {
		this.password = password;
		return this;
	}

	public RegisterRequest$Builder captcha(String captcha) {
		this.captcha = captcha;
		return this;
	}

	public RegisterRequest$Builder username(String username) {
		this.username = username;
		return this;
	}

	public RegisterRequest$Builder identityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
		return this;
	}

	public RegisterRequest$Builder expireDate(String expireDate) {
		this.expireDate = expireDate;
		return this;
	}

	/**
	 * Builds without validation, so unset fields, including expireDate, are passed as null. Each
	 * call makes a new RegisterRequest.
	 */
	public RegisterRequest build() {
		return new RegisterRequest(phoneNumber, password, captcha, username, identityNumber, expireDate);
	}
}
