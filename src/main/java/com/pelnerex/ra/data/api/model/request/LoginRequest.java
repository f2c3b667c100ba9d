/*
 * Immutable login request body whose action field names the login mode, with phone number,
 * password, captcha, username and identity number alongside it. Gson writes phoneNumber and
 * identityNumber as phone_number and identity_number. The three constants are ready-made action
 * values, though the nested Builder accepts any string and fills all six fields by chained
 * setters.
 */
package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public final class LoginRequest {
	public static final String LOGIN = "login";
	public static final String LOGIN_WITH_CAPTCHA = "login_with_captcha";
	public static final String LOGIN_BY_ID_CARD = "login_by_id_card";


	/**
	 * Sent under the key action exactly as given; null when the builder never set it.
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

	public static class Builder {
		private String action;
		private String phoneNumber;
		private String password;
		private String captcha;
		private String username;
		private String identityNumber;

		public Builder action(String action) {
			this.action = action;
			return this;
		}

		public Builder phoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
			return this;
		}

		public Builder password(String password) {
			this.password = password;
			return this;
		}

		public Builder captcha(String captcha) {
			this.captcha = captcha;
			return this;
		}

		public Builder username(String username) {
			this.username = username;
			return this;
		}

		public Builder identityNumber(String identityNumber) {
			this.identityNumber = identityNumber;
			return this;
		}

		/**
		 * Six String arguments in constructor order; a swapped pair would still compile, and every
		 * unset field, action included, is passed as null.
		 */
		public LoginRequest build() {
			return new LoginRequest(action, phoneNumber, password, captcha, username, identityNumber);
		}
	}
}
