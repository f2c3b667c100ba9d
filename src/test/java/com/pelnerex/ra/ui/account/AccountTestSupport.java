/*
 * Sets up what the account tests share: a local backend, a test clock installed as RxJava's
 * computation scheduler for the captcha countdowns, and a copy of everything printed to System.out
 * so the backend's "[backend]" log lines can be counted. Construction starts the server and
 * installs both hooks, and stop undoes them in reverse, so every test that builds one must call
 * stop. SMS delivery builds a 3GPP PDU and broadcasts it as SMS_RECEIVED, then idles the main
 * looper. The static helpers type, click, read toasts and resolve strings on the main looper.
 */
package com.pelnerex.ra.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.pelnerex.ra.AppTestSupport;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The backend replacement, the calls it received (read from its log), a test clock for the captcha
 * countdowns (Observable.interval runs on the computation scheduler) and SMS delivery.
 */
public final class AccountTestSupport {

    public final BackendServer server;
    /**
     * Stands in for every computation scheduler, so countdown ticks move only when a test advances
     * this clock.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The original stream, kept to forward output to and to restore in stop.
     */
    private final PrintStream out = System.out;
    /**
     * A StringBuffer because the backend may print from its own threads while a test reads the
     * log.
     */
    private final StringBuffer log = new StringBuffer();

    public AccountTestSupport() throws Exception {
        server = AppTestSupport.startServer();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // Each byte still goes to the real output and is also appended to the log; autoflush makes
        // each printed line reach the log at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) {
                out.write(b);
                log.append((char) b);
            }
        }, true));
    }

    public void stop() {
        // Restores System.out first so no later output lands in a log that is no longer read.
        System.setOut(out);
        RxJavaHooks.reset();
        server.stop();
    }

    /** How many calls the backend answered that start so, e.g. "POST /accounts/login". */
    public int calls(String call) {
        // Splits the log on the quoted prefix, so the number of pieces minus one is the number of
        // matches: a log holding the prefix twice splits into 3 pieces and gives 2. The limit -1
        // keeps trailing empty pieces, so a match at the very end still counts.
        return log.toString().split(Pattern.quote("[backend] " + call), -1).length - 1;
    }

    /** Delivers the last SMS the backend sent to that phone as an SMS_RECEIVED broadcast. */
    public void deliverSms(String phone) {
        deliverSms(phone, server.lastSms(phone));
    }

    public static void deliverSms(String phone, String text) {
        SmsMessage.SubmitPdu pdu = SmsMessage.getSubmitPdu(null, phone, text, false);
        byte[] bytes = new byte[pdu.encodedMessage.length + 1]; // no service centre address
        // The PDU is copied from index 1 so index 0 stays 0.
        System.arraycopy(pdu.encodedMessage, 0, bytes, 1, pdu.encodedMessage.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] {bytes});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** The code of the last SMS sent to that phone. */
    public String code(String phone) {
        // Drops every non-digit, so all digits in the text make up the code, e.g. "A1 B23" gives
        // "123".
        return server.lastSms(phone).replaceAll("\\D", "");
    }

    /** The seeded or registered user as the backend keeps it. */
    @SuppressWarnings("unchecked")
    public JsonObject storedUser(String phone) throws Exception {
        // The backend keeps its users in a private "users" list, read here by reflection; the
        // result is null when no user has that phone number.
        Field users = BackendServer.class.getDeclaredField("users");
        users.setAccessible(true);
        for (JsonObject user : (List<JsonObject>) users.get(server)) {
            if (user.get("phone_number").getAsString().equals(phone)) return user;
        }
        return null;
    }

    /**
     * Taps "get code" and follows the 60 s countdown: 59 after the first second, a tap meanwhile asks
     * nothing, 1 after 59 s, then at 60 s the label comes back and the button is enabled.
     */
    public void requestCodeAndCountDown(TextView button, String phone, String purpose, String label) throws Exception {
        String call = "GET /captcha/" + phone + "/" + purpose;
        click(button);
        // The request is under way on an io thread; the countdown, built on its answer, then
        // subscribes on the main thread, so the test clock is only touched there.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        AppTestSupport.waitUntil(() -> {
            if ("59".contentEquals(button.getText())) return true;
            // Each poll that does not yet see 59 moves the clock one second, which lets the answer
            // arrive before the first tick is shown.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return false;
        });
        assertFalse(button.isEnabled());
        click(button);
        for (int second = 58; second >= 1; second--) { // one by one: the ticks are not buffered
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            assertEquals(String.valueOf(second), button.getText().toString());
        }
        assertFalse(button.isEnabled());
        clock.advanceTimeBy(1, TimeUnit.SECONDS); // 0 is shown and the countdown ends at once
        idle();
        assertEquals(label, button.getText().toString());
        assertTrue(button.isEnabled());
        // Passing null restores the default io scheduler for the rest of the test.
        RxJavaHooks.setOnIOScheduler(null);
        assertEquals(1, calls(call));
    }

    public static void type(TextView view, String text) {
        view.setText(text);
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click per looper turn). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
