package com.pelnerex.ra.data.api.model.request;

/**
 * Setters chain in any order, and the last value set for a field wins.
 */
public class LoginRequest$Builder {
	private String action;
	private String phoneNumber;
	private String password;
	private String captcha;
	private String username;
	private String identityNumber;

	public LoginRequest$Builder action(String action) {
		this.action = action;
		return this;
	}

	public LoginRequest$Builder phoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public LoginRequest$Builder password(String password) {
		this.password = password;
		return this;
	}

	public LoginRequest$Builder captcha(String captcha) {
		this.captcha = captcha;
		return this;
	}

	public LoginRequest$Builder username(String username) {
		this.username = username;
		return this;
	}

	public LoginRequest$Builder identityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
		return this;
	}

	/**
	 * No checks are made: action and any other unset field arrive as null, and any action string
	 * is accepted.
	 */
	public LoginRequest build() {
		return new LoginRequest(action, phoneNumber, password, captcha, username, identityNumber);
	}
}
