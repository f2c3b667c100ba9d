/*
 * Immutable request body holding two Strings that Gson writes as password and new_password, built
 * directly or through the nested Builder's chained setters.
 */
package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public final class UpdatePasswordRequest {
	public final String password;
	@SerializedName("new_password")
	public final String newPassword;

	public UpdatePasswordRequest(String password, String newPassword) {
		this.password = password;
		this.newPassword = newPassword;
	}

	public static class Builder {
		private String password;
		private String newPassword;

		public Builder password(String password) {
			this.password = password;
			return this;
		}

		public Builder newPassword(String newPassword) {
			this.newPassword = newPassword;
			return this;
		}

		/**
		 * Both arguments are Strings, so keeping password before newPassword matters; a swap would
		 * still compile.
		 */
		public UpdatePasswordRequest build() {
			return new UpdatePasswordRequest(password, newPassword);
		}
	}
}
