/*
 * Persists login state in a private preferences file named user_session through three string
 * preferences, with the user stored as Gson JSON. Being signed in requires both a non-empty token
 * and a stored user, so a token alone does not count.
 */
package com.pelnerex.ra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.b.StringPreference;

/**
 * The signed-in user: the token the server issued, the user (as JSON) and the phone number, kept in
 * preferences. The phone number stays after sign-out, to prefill the login form.
 */
public final class UserSession {

    private final Gson gson = new Gson();
    private final StringPreference token;
    private final StringPreference user;
    private final StringPreference phoneNumber;

    public UserSession(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
        token = new StringPreference(preferences, "token");
        user = new StringPreference(preferences, "user");
        phoneNumber = new StringPreference(preferences, "phone_number");
    }

    public String getToken() {
        return token.getValue();
    }

    public void setToken(String value) {
        token.setValue(value);
    }

    public User getUser() {
        String json = user.getValue();
        // A user that was never saved, or was removed by clear(), comes back as null instead of
        // being parsed.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(User value) {
        user.setValue(gson.toJson(value));
        // Saving a user also overwrites the remembered phone number, so the login form is
        // prefilled with the last account saved; value must not be null, since its phoneNumber
        // field is read here.
        phoneNumber.setValue(value.phoneNumber);
    }

    public String getPhoneNumber() {
        return phoneNumber.getValue();
    }

    public boolean isLoggedIn() {
        // Tests the raw JSON rather than calling getUser(), so nothing is parsed; a token without
        // a saved user still reads as signed out.
        return !StringUtils.isEmpty(getToken()) && !StringUtils.isEmpty(user.getValue());
    }

    /**
     * Signs out: drops the token and the user, keeps the phone number.
     */
    public void clear() {
        token.setValue(null);
        user.setValue(null);
    }
}
