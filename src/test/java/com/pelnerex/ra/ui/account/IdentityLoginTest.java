/*
 * Tests sign-in by identity card number from the login screen against the local backend. The form
 * inside the screen's fragment is checked in order: phone, then an identity number of the right
 * length, then the password, with no login request sent while any check fails. A valid number that
 * belongs to another user is refused by the server and the screen stays open. The matching number
 * signs the user in, finishes the screen and opens bank-card binding for a user who has no card,
 * with the stores screen named as what follows.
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
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.ui.bankcard.BindBankcardActivity;
import com.pelnerex.ra.ui.store.StoresActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentityLoginTest {

    private AccountTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signInByIdentityCardOpensBindBankcardForAUserWithoutCard() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        click(login.findViewById(R.id.identity_number_login));
        IdentityLoginActivity activity = open(IdentityLoginActivity.class, nextStarted());
        idle();
        // The form's views live in the fragment placed in body_container, not in the activity's
        // own layout.
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.body_container).getView();
        TextView phone = form.findViewById(R.id.content_container_phone);
        TextView identity = form.findViewById(R.id.content_container_captcha);
        TextView password = form.findViewById(R.id.content_container_password);
        View button = form.findViewById(R.id.login);

        click(button);
        assertEquals(string(R.string.error_invalid_phone_number), toast());
        type(phone, "13800138002");
        // Seventeen characters are refused; the eighteen-character number below passes.
        type(identity, "31011519900304452");
        click(button);
        assertEquals(string(R.string.error_invalid_identity), toast());
        type(identity, "310115199003044521");
        click(button);
        // The password is still empty, so that is the next check to fail.
        assertEquals(string(R.string.password_incorrect), toast());
        assertEquals(0, backend.calls("POST /accounts/login"));

        type(identity, "110105198506123016"); // another user's number
        type(password, "test5678");
        click(button);
        // Waits for the server's message, since the refusal arrives asynchronously.
        waitUntil(() -> "身份证号与手机号不匹配".equals(toast()));
        assertFalse(activity.isFinishing());

        type(identity, "310115199003044521");
        click(button);
        waitUntil(activity::isFinishing);
        Intent next = nextStarted();
        assertEquals(BindBankcardActivity.class.getName(), next.getComponent().getClassName());
        // The stores screen's class name rides along as "view-class-name", the screen to show
        // after binding.
        assertEquals(StoresActivity.class.getName(), next.getStringExtra("view-class-name"));
        assertEquals("u1002", RAApp.getInstance().getAppComponent().getUserSession().getUser().userId);
    }
}
