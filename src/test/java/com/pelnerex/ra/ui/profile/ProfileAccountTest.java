/*
 * Tests the profile screen's password change and sign-out in Robolectric against the account test
 * backend. Each test starts an AccountTestSupport backend, signs in the same user, builds
 * ProfileActivity and idles the looper; password tests open UpdatePasswordActivity from the intent
 * the profile's button started. backend.calls counts recorded requests matching a text such as a
 * method and path, which lets a test prove a form check sent nothing, or wait for the sign-out
 * request.
 */
package com.pelnerex.ra.ui.profile;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static com.pelnerex.ra.ui.account.AccountTestSupport.click;
import static com.pelnerex.ra.ui.account.AccountTestSupport.idle;
import static com.pelnerex.ra.ui.account.AccountTestSupport.string;
import static com.pelnerex.ra.ui.account.AccountTestSupport.toast;
import static com.pelnerex.ra.ui.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.ui.account.AccountTestSupport;
import com.pelnerex.ra.ui.account.LoginActivity;
import com.pelnerex.ra.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileAccountTest {

    /**
     * Shared so the sign-out test can check that this number is prefilled on the login screen.
     */
    private static final String PHONE = "13800138001";

    private AccountTestSupport backend;
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        // Made first: signIn below talks to it, and tearDown stops it.
        backend = new AccountTestSupport();
        signIn(PHONE, "test1234");
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Lets the profile's startup work finish before a test taps anything.
        idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UpdatePasswordActivity openUpdatePassword() {
        click(profile.findViewById(R.id.update_password));
        // Builds the password screen from the intent the profile's button started.
        return open(UpdatePasswordActivity.class, nextStarted());
    }

    @Test
    public void passwordChangeFromProfileClosesAndTheNewPasswordSignsIn() throws Exception {
        UpdatePasswordActivity activity = openUpdatePassword();
        type(activity.oldPasswordView, "test1234");
        type(activity.newPasswordView, "test4321");
        click(activity.findViewById(R.id.update));
        waitUntil(activity::isFinishing);
        assertEquals(string(R.string.password_update_success), toast());
        // Signing in with the new password must now succeed as the same user.
        assertEquals("u1001", signIn(PHONE, "test4321").userId);
    }

    @Test
    public void passwordChangeChecksBothPasswordsAndShowsTheServersRefusal() throws Exception {
        UpdatePasswordActivity activity = openUpdatePassword();
        click(activity.findViewById(R.id.update));
        // With both fields empty the old-password check fails first.
        assertEquals(string(R.string.error_invalid_password), toast());
        type(activity.oldPasswordView, "test1234");
        type(activity.newPasswordView, "12345");
        click(activity.findViewById(R.id.update));
        // Five characters is too short for a new password.
        assertEquals(string(R.string.error_invalid_new_password), toast());
        type(activity.newPasswordView, "test1234");
        click(activity.findViewById(R.id.update));
        // A new password equal to the old one is refused.
        assertEquals(string(R.string.error_invalid_new_password_same), toast());
        // All three refusals were local: no update request reached the backend.
        assertEquals(0, backend.calls("PUT /users/"));

        type(activity.oldPasswordView, "test9999");
        type(activity.newPasswordView, "test4321");
        click(activity.findViewById(R.id.update));
        // A wrong old password passes the local checks, and the server's refusal text is shown as
        // a toast.
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        // The updating flag is cleared after the refusal, so the user can try again.
        assertFalse(activity.updating);
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToLogin() throws Exception {
        click(profile.findViewById(R.id.logout));
        waitUntil(profile::isFinishing);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        UserSession session = RAApp.getInstance().getAppComponent().getUserSession();
        // The session is already cleared when the screen finishes.
        assertFalse(session.isLoggedIn());
        // The logout request can complete after the screen finished, so its count with status 200
        // is polled.
        waitUntil(() -> backend.calls("DELETE /accounts/logout -> 200") == 1);
        LoginActivity login = open(LoginActivity.class, next);
        idle();
        // The phone number is still prefilled although the session was cleared.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.phone_number)).getText().toString());
    }
}
