/*
 * Tests the forgotten-password screen reached from login against the local backend. The form is
 * checked field by field in a fixed order, each failure showing its own toast, and no reset
 * request is sent until every field passes. The test then requests a code, follows its countdown
 * and delivers the SMS, which fills the code field. A wrong code shows the server's message and
 * leaves the form usable, the right one finishes the screen, and the new password then signs in.
 */
package com.pelnerex.ra.ui.account;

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

import android.view.View;
import android.widget.TextView;

import com.pelnerex.ra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private static final String PHONE = "13800138002";

    private AccountTestSupport backend;

    @Before
    public void setUp() throws Exception {
        // A new backend and hooks for each test, undone in tearDown.
        backend = new AccountTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void resetChecksTheFormThenTheNewPasswordSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        click(login.findViewById(R.id.login_forget_password));
        ForgetPasswordActivity activity = open(ForgetPasswordActivity.class, nextStarted());
        TextView username = (TextView) activity.findViewById(R.id.username);
        TextView identity = (TextView) activity.findViewById(R.id.identity_number);
        View submit = activity.findViewById(R.id.forget_password);

        click(submit);
        assertEquals(string(R.string.username_error_tip), toast());
        type(username, "李华");
        click(submit);
        assertEquals(string(R.string.identity_number_error_tip), toast());
        type(identity, "310115199003044521");
        click(submit);
        assertEquals(string(R.string.phone_error_tip), toast());
        type(activity.phoneNumberView, PHONE);
        // A password with a space is refused, while "new12345" below passes.
        type(activity.passwordView, "new 1234");
        click(submit);
        assertEquals(string(R.string.password_error_tip), toast());
        type(activity.passwordView, "new12345");
        click(submit);
        assertEquals(string(R.string.captcha_error_tip), toast());
        // Proves that all the local checks run before any request leaves.
        assertEquals(0, backend.calls("POST /accounts/forget_password"));

        backend.requestCodeAndCountDown(activity.getCaptchaView, PHONE, "forget_password", string(R.string.reget_captcha));
        backend.deliverSms(PHONE);
        String code = backend.code(PHONE);
        // The broadcast SMS alone fills the field, with no typing.
        assertEquals(code, activity.captchaView.getText().toString());

        // A wrong code: the server's message shows, and the form can be sent again.
        type(activity.captchaView, code.substring(0, code.length() - 1) + (code.endsWith("0") ? "1" : "0"));
        click(submit);
        waitUntil(() -> "短信验证码错误".equals(toast()));
        type(activity.captchaView, code);
        click(submit);
        waitUntil(activity::isFinishing);
        assertEquals(string(R.string.reset_password_success), toast());

        // The user id returned for the new password proves the backend stored it.
        assertEquals("u1002", signIn(PHONE, "new12345").userId);
    }
}
