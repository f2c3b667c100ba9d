package com.pelnerex.ra.data.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * password is sent under "password" and newPassword under "new_password".
 */
public final class UpdatePasswordRequest {
	public final String password;
	@SerializedName("new_password")
	public final String newPassword;

	public UpdatePasswordRequest(String password, String newPassword) {
		this.password = password;
		this.newPassword = newPassword;
	}
}
