package com.pelnerex.ra.data.api.model.request;

public class UpdatePasswordRequest$Builder {
	private String password;
	private String newPassword;

	public UpdatePasswordRequest$Builder password(String password) {
		this.password = password;
		return this;
	}

	public UpdatePasswordRequest$Builder newPassword(String newPassword) {
		this.newPassword = newPassword;
		return this;
	}

	/**
	 * No checks are made, so either value left unset is passed as null.
	 */
	public UpdatePasswordRequest build() {
		return new UpdatePasswordRequest(password, newPassword);
	}
}
