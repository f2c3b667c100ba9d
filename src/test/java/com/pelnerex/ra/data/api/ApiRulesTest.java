/*
 * Exercises the request pipeline end to end against the backend replacement or a fixed-answer
 * server. It covers the headers every request carries, how tokens in answers are kept, and how
 * each error shape reaches both subscriber types. errorsOf() records the order of the hooks and
 * when the toast appears, so each expected string reads as a timeline. setEndpoint and
 * useFixedServer have to run before the first request, because the endpoint is read only once.
 */
package com.pelnerex.ra.data.api;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.data.api.model.Error;
import com.pelnerex.ra.data.c.ApiSubscriber;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.ui.account.LoginActivity;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

/** The rules every request of the app rests on, through AppComponent's providers. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    private BackendServer server;
    /**
     * Created only by useFixedServer; tearDown stops it when present.
     */
    private HttpServer fixed;
    /**
     * Written by the test thread and read by the server thread on every request, hence volatile;
     * the layout is status, body, then any number of X-Token values.
     */
    private volatile String[] answer;
    private RAApp app;
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        app = (RAApp) RuntimeEnvironment.getApplication();
        component = app.getAppComponent();
    }

    @After
    public void tearDown() {
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
    }

    /** Points the app at a server that gives every request the answer last set (status, body, X-Token values...), for shapes the backend replacement never sends. */
    private void useFixedServer() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 leaves the system default.
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            String[] a = answer;
            // Entries from index 2 on are extra header values, so {"200", body, "first", "second"}
            // sends X-Token twice.
            for (int i = 2; i < a.length; i++) {
                ex.getResponseHeaders().add("X-TOKEN", a[i]);
            }
            byte[] body = a[1].getBytes(UTF_8);
            // Bodies starting with '{' are labelled JSON; anything else goes out as plain text,
            // which gives the case with no Error.
            ex.getResponseHeaders().set("Content-Type", a[1].startsWith("{") ? "application/json" : "text/plain");
            // The length is the number of UTF-8 bytes, not characters, so it matches what is
            // written.
            ex.sendResponseHeaders(Integer.parseInt(a[0]), body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fixed.start();
        // The fixed server's port replaces the endpoint that setUp pointed at the backend
        // replacement.
        setEndpoint("http://127.0.0.1:" + fixed.getAddress().getPort());
    }

    /** Before the first request only: the rest adapter reads the endpoint once. */
    private void setEndpoint(String url) {
        // commit() makes the new value visible at once to the code that builds the rest adapter.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_endpoint", url).commit();
    }

    private static String toast() {
        // "none" marks that no toast has been shown yet, so the timeline can show hooks that ran
        // before any message.
        return ShadowToast.getLatestToast() == null ? "none" : ShadowToast.getTextOfLatestToast();
    }

    /** Subscribes an ApiSubscriber, then a CancelableApiSubscriber, to the failing call; for each, what ran in order and the toast. */
    private static List<String> errorsOf(Supplier<Observable<?>> call) throws InterruptedException {
        List<String> runs = new ArrayList<>();
        // Kind 0 is the plain subscriber and kind 1 the cancelable one; both must give the same
        // timeline, which is what twice() expects.
        for (int kind = 0; kind < 2; kind++) {
            // Resetting before each run keeps the first run's toast out of the second run's
            // record.
            ShadowToast.reset();
            StringBuilder run = new StringBuilder();
            AtomicBoolean done = new AtomicBoolean();
            if (kind == 0) {
                call.get().subscribe(new ApiSubscriber<Object>(RuntimeEnvironment.getApplication()) {
                    @Override public void onNext(Object o) {
                        run.append("next, ");
                    }

                    @Override public void onServiceError(Error error) {
                        // The toast is sampled inside each hook, so the record tells whether the
                        // message was already showing when this hook ran.
                        run.append(error.type).append(" before ").append(toast()).append(", ");
                    }

                    @Override public void onDone() {
                        // The flag is set in onDone, so the wait below ends once it has run; hooks
                        // that run after it in the same dispatch are still recorded.
                        run.append("done before ").append(toast()).append(", ");
                        done.set(true);
                    }
                });
            } else {
                call.get().subscribe(new CancelableApiSubscriber<Object>(RuntimeEnvironment.getApplication()) {
                    @Override public void onNext(Object o) {
                        run.append("next, ");
                    }

                    @Override public void onServiceError(Error error) {
                        run.append(error.type).append(" before ").append(toast()).append(", ");
                    }

                    @Override public void onDone() {
                        run.append("done before ").append(toast()).append(", ");
                        done.set(true);
                    }
                });
            }
            waitUntil(done::get);
            // The toast read after the wait is the final message and becomes the last entry. For
            // example, "done before none, AUTHENTICATION_ERROR before none, <message>" means
            // onDone ran first, then the service hook, and only then was the message shown.
            runs.add(run.append(toast()).toString());
        }
        return runs;
    }

    private static List<String> twice(String run) {
        // Both subscriber kinds must produce the identical run.
        return List.of(run, run);
    }

    @Test
    public void everyRequestCarriesDeviceInfoTokenAndAppKey() throws Exception {
        // Signing in stores a token from the login answer, and later requests must send it back.
        signIn("13800138001", "test1234");
        String token = component.getUserSession().getToken();
        assertNotNull(token);
        AtomicBoolean listed = new AtomicBoolean();
        // Any authenticated request would do; the store list is simply one the backend serves to a
        // signed-in user.
        component.storeService().listStores().subscribe(stores -> listed.set(true));
        waitUntil(listed::get);

        // The headers of the last request the backend saw, here the store list.
        Headers headers = server.lastHeaders();
        assertEquals(token, headers.getFirst("X-Token"));
        assertEquals("MS_ANDROID_RA", headers.getFirst("X-AppKey"));
        String deviceInfo = headers.getFirst("deviceInfo");
        // Before decoding, the value holds no raw spaces or semicolons, so it travels encoded.
        assertFalse(deviceInfo, deviceInfo.contains(" ") || deviceInfo.contains(";"));
        // The network type comes from Robolectric's active network, so the expected string follows
        // the test environment.
        int netType = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType();
        // Without a location its field stays empty between the separators.
        assertEquals("Android; " + Build.VERSION.RELEASE + "; myapp; 10001; " + Build.MANUFACTURER + "; " + Build.BRAND
                + "; " + Build.MODEL + "; " + Build.DISPLAY + "; null; ; " + netType + "; null; 0",
                URLDecoder.decode(deviceInfo, "UTF-8"));
        // The list's answer has no X-Token: the session keeps the one login gave.
        assertEquals(token, component.getUserSession().getToken());
    }

    @Test
    public void firstTokenOfAnAnswerIsKeptWhateverItsCase() throws Exception {
        // The version check needs no sign-in, so it can run against the fixed server directly.
        useFixedServer();
        // The JDK server writes the name as "X-token".
        answer = new String[]{"200", "{\"status\":\"LATEST\"}", "first", "second"};
        AtomicBoolean checked = new AtomicBoolean();
        component.versionService().checkVersion("Android", 10001, "myapp").subscribe(version -> checked.set(true));
        waitUntil(checked::get);
        // Two X-Token values arrive, and only the first is stored.
        assertEquals("first", component.getUserSession().getToken());
    }

    @Test
    public void unauthorizedShowsMessageAndOpensLoginInNewClearedTask() throws Exception {
        // Without signing in, the store list is refused: both subscribers run onDone, then the
        // service hook, and only then show the server's message.
        assertEquals(twice("done before none, AUTHENTICATION_ERROR before none, 请先登录"),
                errorsOf(() -> component.storeService().listStores()));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts in a new task with the old task cleared, so no earlier screen
        // stays beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void invalidRequestShowsFirstCauseAfterDoneAndHook() throws Exception {
        // A request error from the backend replacement follows the same order: done, the hook,
        // then the message.
        assertEquals(twice("done before none, INVALID_REQUEST_ERROR before none, 该手机号未注册"),
                errorsOf(() -> component.captchaService().loginCaptcha("13800138009")));
    }

    @Test
    public void errorBodiesShowCauseMessageOrGenericError() throws Exception {
        useFixedServer();
        Supplier<Observable<?>> call = () -> component.versionService().checkVersion("Android", 10001, "myapp");
        // For INVALID_REQUEST_ERROR the first entry of errors wins, so "first cause" shows, not
        // "Invalid request" or "second cause".
        answer = new String[]{"400", "{\"type\":\"INVALID_REQUEST_ERROR\",\"message\":\"Invalid request\","
                + "\"errors\":[{\"message\":\"first cause\"},{\"message\":\"second cause\"}]}"};
        assertEquals(twice("done before none, INVALID_REQUEST_ERROR before none, first cause"), errorsOf(call));
        // For LOGIN_EXCEPTION the top-level message "Too many tries" shows even though a cause is
        // present.
        answer = new String[]{"403", "{\"type\":\"LOGIN_EXCEPTION\",\"message\":\"Too many tries\",\"errors\":[{\"message\":\"cause\"}]}"};
        assertEquals(twice("done before none, LOGIN_EXCEPTION before none, Too many tries"), errorsOf(call));
        // A plain-text 500 carries no Error, so onServiceError never runs and the generic error
        // string appears after done.
        answer = new String[]{"500", "Internal error"};
        assertEquals(twice("done before none, " + app.getString(R.string.error)), errorsOf(call));
    }

    @Test
    public void networkFailureShowsOfflineOrUnreachable() throws Exception {
        // Binding a socket and closing it at once leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            setEndpoint("http://127.0.0.1:" + closed.getLocalPort());
        }
        Supplier<Observable<?>> call = () -> component.versionService().checkVersion("Android", 10001, "myapp");
        // With a network present, the refused connection shows error_network.
        assertEquals(twice("done before none, " + app.getString(R.string.error_network)), errorsOf(call));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same failure shows error_connection instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(twice("done before none, " + app.getString(R.string.error_connection)), errorsOf(call));
    }
}
