/*
 * Immutable registration request body with phone number, password, captcha, username, identity
 * number and an expiry date, all as Strings. Gson writes phoneNumber, identityNumber and
 * expireDate under phone_number, identity_number and expire_date; the nested Builder collects the
 * values by chained setters and passes them to the constructor.
 */
package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public final class RegisterRequest {
	@SerializedName("phone_number")
	public final String phoneNumber;
	public final String password;
	public final String captcha;
	public final String username;
	@SerializedName("identity_number")
	public final String identityNumber;
	/**
	 * Kept as a raw String, so whatever date format the caller supplies is sent unchanged; nothing
	 * here parses or checks it.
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

	public static class Builder {
		private String phoneNumber;
		private String password;
		private String captcha;
		private String username;
		private String identityNumber;
		private String expireDate;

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

		public Builder expireDate(String expireDate) {
			this.expireDate = expireDate;
			return this;
		}

		/**
		 * Argument order must match the constructor's six String parameters; unset fields arrive
		 * as null.
		 */
		public RegisterRequest build() {
			return new RegisterRequest(phoneNumber, password, captcha, username, identityNumber, expireDate);
		}
	}
}
