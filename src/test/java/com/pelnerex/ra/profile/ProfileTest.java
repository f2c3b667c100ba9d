/*
 * Tests the profile screen for a seeded user, plus the user service calls that no screen makes,
 * against a local backend. Unlike the other tests, setUp does not sign in: each test signs in as
 * the user it needs, and the second test keeps the returned User for its id. await turns each rx
 * Observable call into a blocking result, so the tests can assert on values and catch errors as
 * exceptions.
 */
package com.pelnerex.ra.profile;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.ui.bankcard.BankcardsActivity;
import com.pelnerex.ra.ui.html.HtmlActivity;
import com.pelnerex.ra.ui.profile.ProfileActivity;
import com.pelnerex.ra.ui.profile.UpdatePasswordActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitErrorWrapper;
import retrofit.client.Response;

/** The profile screen (ProfileActivity, ProfileFragment) and the user data calls that no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private BackendServer server;
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        component = RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A private copy of the helpers that OrdersTest shares, together with the looper-idling tap
     * that UploadAttachmentTest uses.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();  // lets the next (debounced) tap through
    }

    @Test
    public void showsTheSignedInUserAndOpensItsEntries() throws Exception {
        signIn("13800138001", "test1234");
        // The fields are asserted right after open, without waiting, so the profile values must
        // already be on the screen once it opens.
        ProfileActivity activity = open(ProfileActivity.class, new Intent());
        View profile = activity.findViewById(R.id.content);
        assertEquals("个人中心", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("王小明", text(profile, R.id.username));
        assertEquals("13800138001", text(profile, R.id.phone_number));
        assertEquals("110105198506123016", text(profile, R.id.identity_number));
        assertEquals("285.0", text(profile, R.id.total_commission));
        assertEquals("5", text(profile, R.id.total_orders));
        assertEquals("0.0", text(profile, R.id.current_month_commission));  // the seed orders are of 2024
        assertEquals("0", text(profile, R.id.current_month_orders));

        click(profile.findViewById(R.id.list_bankcards));
        assertEquals(BankcardsActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(profile.findViewById(R.id.update_password));
        assertEquals(UpdatePasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(profile.findViewById(R.id.about));
        Intent about = nextStarted();
        assertEquals(HtmlActivity.class.getName(), about.getComponent().getClassName());
        // The about page is addressed as the server's html base URL plus /about, so it follows
        // whichever port the server was started on.
        assertEquals(server.htmlBaseUrl() + "/about", about.getStringExtra("html-url"));
        assertEquals("关于我们", about.getStringExtra("title"));
    }

    /**
     * onNext and onError both store into the same reference, and the wait ends at the first
     * non-null value. A null item or an empty completion leaves the reference null and keeps the
     * wait going.
     */
    private static <T> T await(rx.Observable<T> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        // A stored error is rethrown as an Exception; a Throwable that is not an Exception would
        // fail this cast with ClassCastException.
        if (result.get() instanceof Throwable) throw (Exception) result.get();
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    @Test
    public void profileAndExtendedProfileCallsAnswerThroughTheProvider() throws Exception {
        User me = signIn("13800138002", "test5678");
        // The second seeded user has one order and 45.0 in commission.
        User profile = await(component.userService().profile(me.userId));
        assertEquals("李华", profile.username);
        assertEquals(1, profile.totalOrders);
        assertEquals(45.0, profile.totalCommission, 0);

        // The extension is saved for store s2006 and then read back for the same store. The read
        // returns the user's identity number along with the extension.
        Response saved = await(component.userService().extendProfile(me.userId, "s2006",
                new com.pelnerex.ra.data.api.model.ExtendProfile("徐家汇店", "s2006", null, "本科", null, null)));
        assertEquals(200, saved.getStatus());
        User extended = await(component.userService().getExtendProfile(me.userId, "s2006"));
        assertEquals("310115199003044521", extended.identityNumber);

        try {
            // Reading another user's profile is refused with 403 and a PERMISSION_ERROR type. The
            // AssertionError is thrown only if await returns, and the catch below does not swallow
            // it because it is not a RetrofitErrorWrapper.
            await(component.userService().profile("u1001"));  // someone else's
            throw new AssertionError("expected an error");
        } catch (RetrofitErrorWrapper e) {
            assertEquals(403, e.getResponse().getStatus());
            assertEquals("PERMISSION_ERROR", e.getError().type);
        }
    }
}
