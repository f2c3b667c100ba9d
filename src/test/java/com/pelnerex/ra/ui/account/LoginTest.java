/*
 * Tests the password login screen against the local backend. Each test builds LoginActivity and
 * uses the LoginFragment in its body container. The tests cover local checks, a single request for
 * a double tap, the captcha row that appears after the third failed login, code requests where
 * only a login code fills the field, and the double back press that exits. Requests normally run
 * on RxJava's io scheduler, and tests that need to hold or speed them up replace it through
 * RxJavaHooks.
 */
package com.pelnerex.ra.ui.account;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static com.pelnerex.ra.ui.account.AccountTestSupport.click;
import static com.pelnerex.ra.ui.account.AccountTestSupport.idle;
import static com.pelnerex.ra.ui.account.AccountTestSupport.string;
import static com.pelnerex.ra.ui.account.AccountTestSupport.toast;
import static com.pelnerex.ra.ui.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.util.UserSession;
import com.pelnerex.ra.ui.store.StoresActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800138001";

    private AccountTestSupport backend;
    private LoginActivity activity;
    private LoginFragment form;

    @Before
    public void setUp() throws Exception {
        backend = new AccountTestSupport();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        form = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.body_container);
    }

    @After
    public void tearDown() {
        // Resets the hooks this class sets itself; backend.stop resets them again and restores
        // System.out.
        RxJavaHooks.reset();
        backend.stop();
    }

    private void signInWith(String phone, String password) {
        type(form.phoneNumberView, phone);
        type(form.passwordView, password);
        click(form.getView().findViewById(R.id.login));
    }

    @Test
    public void signInSavesUserAndOpensStores() throws Exception {
        // Ten digits are refused as a phone number before the password is checked.
        signInWith("1380013800", "test1234");
        assertEquals(string(R.string.invalid_phone_number), toast());
        signInWith(PHONE, "");
        assertEquals(string(R.string.password_hint), toast());

        // The request waits until the test runs it, so the second tap comes while it is in flight.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        signInWith(PHONE, "test1234");
        // This tap comes while the first request is still queued on the test scheduler.
        click(form.getView().findViewById(R.id.login));
        io.triggerActions();
        waitUntil(activity::isFinishing);
        Intent next = nextStarted();
        assertEquals(StoresActivity.class.getName(), next.getComponent().getClassName());
        UserSession session = RAApp.getInstance().getAppComponent().getUserSession();
        assertTrue(session.isLoggedIn());
        assertEquals("u1001", session.getUser().userId);
        // The backend logs the call from its own thread, so the count is read only once the line
        // has appeared.
        waitUntil(() -> backend.calls("POST /accounts/login") > 0);
        // Exactly one call, so the tap while the request was in flight sent nothing.
        assertEquals(1, backend.calls("POST /accounts/login"));
    }

    @Test
    public void afterLoginExceptionTheCaptchaRowShowsAndTheCodeSignsIn() throws Exception {
        for (int i = 1; i <= 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            signInWith(PHONE, "wrong" + i);
            // Waits for the toast count to grow, since repeated failures may show the same text
            // each time.
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            // The captcha row stays hidden after the first and second failures and appears after
            // the third.
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, form.captchaLayout.getVisibility());
        }
        signInWith(PHONE, "test1234");
        // With the row showing, a correct password without a code is refused before any request is
        // sent.
        assertEquals(string(R.string.invalid_captcha), toast());

        backend.requestCodeAndCountDown(form.getCaptchaView, PHONE, "login", string(R.string.get_sms_code));
        backend.deliverSms(PHONE);
        assertEquals(backend.code(PHONE), form.captchaView.getText().toString());
        // After the code is filled in, focus moves to the password field.
        assertTrue(form.passwordView.hasFocus());

        // The server refuses a plain login now, so signing in proves login_with_captcha was sent.
        click(form.getView().findViewById(R.id.login));
        waitUntil(activity::isFinishing);
        assertEquals(StoresActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void getCodeChecksThePhoneAndOnlyALoginCodeFillsTheField() throws Exception {
        click(form.getCaptchaView);
        assertEquals(string(R.string.invalid_phone_number), toast());
        // The prefix matches a captcha request for any phone number or purpose.
        assertEquals(0, backend.calls("GET /captcha/"));
        type(form.phoneNumberView, "13900000000");
        click(form.getCaptchaView);
        waitUntil(() -> "该手机号未注册".equals(toast()));
        assertFalse(form.captchaRequesting); // a refused request lets the user ask again
        type(form.phoneNumberView, PHONE);
        type(form.captchaView, "111");
        backend.requestCodeAndCountDown(form.getCaptchaView, PHONE, "login", string(R.string.get_sms_code));
        assertEquals("", form.captchaView.getText().toString()); // an older code is cleared

        // Neither of these two messages is taken as a login code, so the field stays empty.
        AccountTestSupport.deliverSms(PHONE, "[RA] Your register code is 654321");
        AccountTestSupport.deliverSms(PHONE, "[RA] Your login code has expired");
        assertEquals("", form.captchaView.getText().toString());
        AccountTestSupport.deliverSms(PHONE, "\u3010RA\u3011login\u9a8c\u8bc1\u7801123456");
        // Only this message fills the field, and with exactly its digits.
        assertEquals("123456", form.captchaView.getText().toString());
    }

    @Test
    public void secondBackPressWithinOneAndAHalfSecondsExits() {
        advance(2000); // a device has been up for a while
        activity.onBackPressed();
        assertEquals(string(R.string.pref_summary_to_exit), toast());
        assertFalse(activity.isFinishing());
        // 1600 ms after the first press is past the 1.5 s window, so this press only starts a new
        // window.
        advance(1600);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 1400 ms after the previous press is inside the window, so this second press exits.
        advance(1400);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void advance(long millis) {
        // Idling for a duration also moves the looper's clock, which the screen's press timing
        // reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
