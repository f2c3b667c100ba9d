/*
 * Immutable request body carrying phone number, password, captcha, username and identity number;
 * Gson writes phoneNumber and identityNumber as phone_number and identity_number, and the rest
 * under their field names. The nested Builder gathers the values by chained setters and hands them
 * to the constructor.
 */
package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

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

	public static class Builder {
		private String phoneNumber;
		private String password;
		private String captcha;
		private String username;
		private String identityNumber;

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
		 * Five String arguments go in constructor order, so a swap compiles unnoticed; unset
		 * fields stay null, and Gson leaves null fields out of the body unless serializeNulls is
		 * enabled.
		 */
		public ForgetPasswordRequest build() {
			return new ForgetPasswordRequest(phoneNumber, password, captcha, username, identityNumber);
		}
	}
}
