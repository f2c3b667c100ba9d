/*
 * Tests registration, opened from the login screen's right-hand bar text, against the local
 * backend. Each test drives the RegisterFragment's form and, once registration succeeds, checks
 * through finishRegistration that the screen finished, bank-card binding opened with the stores
 * screen to follow, the session is signed in and the backend stores the password's SHA-256 hash.
 * One test picks an identity expiry date and opens the agreement page, and the other walks every
 * field check in order and shows that long-term validity is stored as 2099-12-31.
 */
package com.pelnerex.ra.ui.account;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static com.pelnerex.ra.ui.account.AccountTestSupport.click;
import static com.pelnerex.ra.ui.account.AccountTestSupport.idle;
import static com.pelnerex.ra.ui.account.AccountTestSupport.string;
import static com.pelnerex.ra.ui.account.AccountTestSupport.toast;
import static com.pelnerex.ra.ui.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.ui.bankcard.BindBankcardActivity;
import com.pelnerex.ra.ui.html.HtmlActivity;
import com.pelnerex.ra.ui.store.StoresActivity;
import com.pelnerex.ra.util.HashUtils;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13912345678";

    private AccountTestSupport backend;
    private RegisterActivity activity;
    private RegisterFragment form;

    @Before
    public void setUp() throws Exception {
        backend = new AccountTestSupport();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        click(login.findViewById(R.id.right_text));
        activity = open(RegisterActivity.class, nextStarted());
        idle();
        // The register screen holds a single fragment, the form.
        form = (RegisterFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Taps register and expects exactly the given toast, one check at a time.
     */
    private void register(int toast) {
        click(form.getView().findViewById(R.id.fragment_register_register));
        assertEquals(string(toast), toast());
    }

    private void finishRegistration() throws Exception {
        waitUntil(activity::isFinishing);
        Intent next = nextStarted();
        assertEquals(BindBankcardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StoresActivity.class.getName(), next.getStringExtra("view-class-name"));
        assertTrue(RAApp.getInstance().getAppComponent().getUserSession().isLoggedIn());
        // The backend stores the SHA-256 hash of the password typed in both tests, not the
        // password itself.
        assertEquals(HashUtils.sha256("secret99"), backend.storedUser(PHONE).get("password").getAsString());
    }

    @Test
    public void registerWithPickedExpiryDateSignsInAndAsksForABankcard() throws Exception {
        TextView barTitle = (TextView) activity.findViewById(R.id.title);  // blue on the black bar
        assertEquals(string(R.string.register), barTitle.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.common_blue), barTitle.getCurrentTextColor());
        type(form.usernameView, "张三");
        type(form.identityNumberView, "11010519900101123X");
        click(form.identityExpireDateView);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date one year ahead is used so it is always in the future.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        picker.updateDate(year, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Calendar months start at 0, so MARCH is shown as 03: next year, March 5 gives
        // "YYYY-03-05".
        assertEquals(year + "-03-05", form.identityExpireDateView.getText().toString());
        type(form.phoneNumberView, PHONE);
        type(form.passwordView, "secret99");
        backend.requestCodeAndCountDown(form.getCaptchaView, PHONE, "register", string(R.string.register_get_captcha));
        backend.deliverSms(PHONE);
        assertEquals(backend.code(PHONE), form.captchaView.getText().toString());

        click(form.getView().findViewById(R.id.fragment_register_agree_register_agreement_view));
        Intent page = nextStarted();
        assertEquals(backend.server.htmlBaseUrl() + "/agreement/account", page.getStringExtra("html-url"));
        HtmlActivity agreement = open(HtmlActivity.class, page); // opens without a signed-in user
        idle();
        TextView title = (TextView) agreement.findViewById(R.id.title);
        assertEquals(string(R.string.register_agreement), title.getText().toString());
        ViewGroup body = (ViewGroup) agreement.findViewById(R.id.body);
        // The screen's WebView is the last child of its body.
        WebView web = (WebView) body.getChildAt(body.getChildCount() - 1);
        assertEquals(page.getStringExtra("html-url"), shadowOf(web).getLastLoadedUrl());
        // Back on the form, ticking the agreement box is the last step before registering.
        click(form.agreeRegisterAgreementView);

        click(form.getView().findViewById(R.id.fragment_register_register));
        finishRegistration();
        assertEquals(year + "-03-05", backend.storedUser(PHONE).get("expire_date").getAsString());
    }

    @Test
    public void registerChecksEveryFieldInOrderAndSendsLongTermAs20991231() throws Exception {
        register(R.string.toast_error_invalid_username);
        type(form.usernameView, "  ");
        // A name of only spaces counts as missing.
        register(R.string.toast_error_invalid_username);
        type(form.usernameView, "张三");
        register(R.string.toast_error_invalid_identity_number);
        type(form.identityNumberView, "11010519900101123X");
        register(R.string.toast_error_invalid_identity_exp_date);
        form.identityExpireDate = "2030-01-01"; // as if picked; long-term validity clears it
        // The first tap turns long-term validity on and clears the picked date, and the second
        // turns it off again, so no date is left.
        click(form.longTermValidityView);
        click(form.longTermValidityView);
        register(R.string.toast_error_invalid_identity_exp_date);
        // Left on, long-term validity satisfies the date check.
        click(form.longTermValidityView);
        register(R.string.toast_error_invalid_phone_number);
        type(form.phoneNumberView, PHONE);
        register(R.string.toast_error_invalid_password);
        type(form.passwordView, "12345");
        // Five characters are too short; "secret99" passes.
        register(R.string.toast_error_invalid_password);
        type(form.passwordView, "secret99");
        register(R.string.toast_error_invalid_captcha);
        // Any code passes the local check; the real code delivered below replaces it before the
        // request.
        type(form.captchaView, "000000");
        register(R.string.toast_error_unchecked_agreement);
        click(form.agreeRegisterAgreementView);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the form stops before sending, which the zero call count
        // confirms.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        register(R.string.toast_error_no_network);
        assertEquals(0, backend.calls("POST /accounts/register"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(form.getCaptchaView);
        // This request runs on the normal io scheduler, so the test waits until the backend has
        // recorded the SMS.
        waitUntil(() -> backend.server.lastSms(PHONE) != null);
        backend.deliverSms(PHONE);
        click(form.getView().findViewById(R.id.fragment_register_register));
        finishRegistration();
        // Long-term validity reaches the backend as the fixed date 2099-12-31.
        assertEquals("2099-12-31", backend.storedUser(PHONE).get("expire_date").getAsString());
    }
}
