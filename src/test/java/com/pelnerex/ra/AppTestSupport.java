/*
 * Helpers the Robolectric tests share: start the backend replacement and write its URLs into
 * default preferences, pump the main looper until a condition holds, sign in through the real
 * login call, and inspect or launch started activities. startServer has to run before the app's
 * first request, since the endpoint is read when the rest adapter is built. signIn relies on
 * waitUntil to let the login answer reach the main thread.
 */
package com.pelnerex.ra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import backend.BackendServer;

import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.LoginRequest;
import com.pelnerex.ra.util.HashUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the backend replacement, the app's settings pointed at it, and waiting on the main looper
 * while the app's requests run on their io threads.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the backend replacement on a free port and points the app's endpoint and HTML base URL at it. */
    public static BackendServer startServer() throws Exception {
        // Port 0 asks the system for any free port; url() reports the one chosen.
        BackendServer server = BackendServer.start(0);
        // commit() writes synchronously, so the new endpoint is in place before the test makes any
        // request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_endpoint", server.url())
                .putString("html_base_url", server.htmlBaseUrl())
                .commit();
        return server;
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds. The clock moves on a little each
     * round, so that delayed messages of background loopers (Picasso's dispatcher) are delivered too.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses real time because idleFor moves only Robolectric's clock; ten real
        // seconds bound a request that never answers.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before this assertion, so a condition that becomes true in
            // the last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The real sleep gives the io threads time for their network work between looper
            // rounds.
            Thread.sleep(20);
        }
    }

    /** Signs the user in through the app's own AccountProvider and keeps the user in the session, as LoginFragment does. */
    public static User signIn(String phone, String password) throws Exception {
        AppComponent component = RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent();
        AtomicReference<User> user = new AtomicReference<>();
        // The password is sent as its SHA-256 hash and the last three request fields stay null; an
        // error is only printed, so a failed login surfaces as the "timed out" failure in
        // waitUntil.
        component.accountService()
                .login(new LoginRequest(LoginRequest.LOGIN, phone, HashUtils.sha256(password), null, null, null))
                .subscribe(user::set, Throwable::printStackTrace);
        // Returns only once the login answer has reached the subscriber through the main looper.
        waitUntil(() -> user.get() != null);
        // Storing the user, together with the token kept from the login answer, is what makes
        // isLoggedIn() true for the screens under test.
        component.getUserSession().saveUser(user.get());
        return user.get();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Consumes the intent, so a second call returns the next one started, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so the screen is
        // fully shown when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
