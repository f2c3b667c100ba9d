/*
 * Runs Robolectric tests of the app's web screens against a local backend that is started before
 * each test and stopped after it. Most tests sign in, open RAHtmlActivity on the store's base-info
 * page and wait until its WebView has loaded that URL. They then drive the page through its
 * WebViewClient, its "raclient" JavaScript interface and the back keys. The last test opens the
 * agreement and about pages as plain HtmlActivity screens from register and profile. The private
 * helpers find the WebView in the screen's body and read it through Robolectric's shadow.
 */
package com.pelnerex.ra.ui;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.ui.account.LoginActivity;
import com.pelnerex.ra.ui.account.RegisterActivity;
import com.pelnerex.ra.ui.html.HtmlActivity;
import com.pelnerex.ra.ui.profile.ProfileActivity;
import com.pelnerex.ra.util.ApiConfig;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The store's profile page, as a tap on a store waiting for completion opens it, once loaded. */
    private RAHtmlActivity openStorePage() throws Exception {
        // The page needs a signed-in session, because its bridge hands the session's user id and
        // token to the page.
        signIn("13800138001", "test1234");
        String url = ApiConfig.getHtmlBaseUrl(RuntimeEnvironment.getApplication()) + "/#/app/baseInfo";
        RAHtmlActivity activity = open(RAHtmlActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RAHtmlActivity.class).putExtra("html-url", url).putExtra("title", "基本信息"));
        // Loading is asynchronous, so the helper blocks until the shadow reports this exact URL;
        // returning earlier would leave getLastLoadedUrl empty or stale for the callers.
        waitUntil(() -> url.equals(page(activity).getLastLoadedUrl()));
        return activity;
    }

    /** The screen's page view, which HtmlActivity puts in its body. */
    private static WebView view(HtmlActivity activity) {
        // Scans the body's children from index 0 and returns the first WebView; the body is
        // expected to hold one.
        for (int i = 0; ; i++) {
            if (activity.bodyContainer.getChildAt(i) instanceof WebView) {
                return (WebView) activity.bodyContainer.getChildAt(i);
            }
        }
    }

    private static ShadowWebView page(HtmlActivity activity) {
        return shadowOf(view(activity));
    }

    private static WebViewClient client(RAHtmlActivity activity) {
        return page(activity).getWebViewClient();
    }

    /**
     * Takes the next started intent, which must be LoginActivity with exactly NEW_TASK and
     * CLEAR_TASK set, so login replaces the whole task while the web screen finishes.
     */
    private static void assertOpensLoginInANewTask(RAHtmlActivity activity) {
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageReadsTheClientDataAndClosesItself() throws Exception {
        AppComponent component = RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent();
        // The store id is set before the page opens so the bridge's data can be checked against
        // "s2003".
        component.setStoreId("s2003");
        RAHtmlActivity activity = openStorePage();
        assertEquals("基本信息", activity.titleText.getText().toString());
        // Fetches the loaded URL over HTTP to prove the backend really serves the page, not just
        // that the view was asked to load it.
        assertEquals(200, status(page(activity).getLastLoadedUrl()));

        // The page reaches the client through the interface registered under the name "raclient".
        HtmlJsBridge bridge = (HtmlJsBridge) page(activity).getJavascriptInterface("raclient");
        JsonObject data = new JsonParser().parse(bridge.data()).getAsJsonObject();
        assertEquals("u1001", data.get("user_id").getAsString());
        assertEquals(component.getUserSession().getToken(), data.get("token").getAsString());
        assertEquals("s2003", data.get("store_id").getAsString());
        assertEquals("MS_ANDROID_RA", data.get("app_key").getAsString());
        assertEquals(component.getDeviceInfoInterceptor().buildDeviceInfo(), data.get("device_info").getAsString());

        // Closing from the page's script finishes the screen with no other step.
        bridge.close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authenticateAndAnUnauthorizedPageOpenLogin() throws Exception {
        // The page asking the client to authenticate must send the user to login, the same as an
        // expired session does.
        RAHtmlActivity activity = openStorePage();
        ((HtmlJsBridge) page(activity).getJavascriptInterface("raclient")).authenticate();
        assertOpensLoginInANewTask(activity);

        // A fresh screen is needed because the first one is already finishing.
        activity = openStorePage();
        // A 404 is only a page error: no screen starts and the page stays open, whereas the 401
        // below counts as an expired session.
        client(activity).onReceivedHttpError(view(activity), null, answer(404, "Not Found"));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
        client(activity).onReceivedHttpError(view(activity), null, answer(401, "Unauthorized"));
        assertOpensLoginInANewTask(activity);
    }

    private static WebResourceResponse answer(int status, String reason) {
        return new WebResourceResponse("text/html", "UTF-8", status, reason, null, null);
    }

    @Test
    public void onlyTheCloseLinkFinishesAndOtherLinksLoadInThePage() throws Exception {
        RAHtmlActivity activity = openStorePage();
        // An ordinary link returns false, so the WebView loads it in place.
        assertFalse(client(activity).shouldOverrideUrlLoading(view(activity), page(activity).getLastLoadedUrl() + "/goods"));
        // The close link is always consumed, but with state=false the screen stays open; only
        // state=true finishes it.
        assertTrue(client(activity).shouldOverrideUrlLoading(view(activity), "raclient://closeView?state=false"));
        assertFalse(activity.isFinishing());
        assertTrue(client(activity).shouldOverrideUrlLoading(view(activity), "raclient://closeView?state=true"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesOnTheFirstPageAndElseAsksThePageToGoBack() throws Exception {
        RAHtmlActivity activity = openStorePage();
        String first = page(activity).getLastLoadedUrl();
        // Two finished loads give the screen a first page and a second page to track.
        client(activity).onPageFinished(view(activity), first);
        client(activity).onPageFinished(view(activity), first + "/goods");

        activity.onBackPressed();
        // Away from the first page, back is handed to the page's own script through a javascript:
        // URL instead of closing the screen.
        assertEquals("javascript:RA_SDK.goback()", page(activity).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        client(activity).onPageFinished(view(activity), first);
        // Once the first page is current again, the title bar's left icon finishes the screen, as
        // back would.
        activity.leftIcon.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementAndAboutPagesOpenFromRegisterAndProfileAndGoBackThroughTheirHistory() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Lets the register screen finish its setup before the link is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.fragment_register_agree_register_agreement_view).performClick();
        HtmlActivity agreement = open(HtmlActivity.class, nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiConfig.getHtmlBaseUrl(agreement) + "/agreement/account", page(agreement).getLastLoadedUrl());
        assertEquals(200, status(page(agreement).getLastLoadedUrl()));
        assertEquals(agreement.getString(R.string.register_agreement), agreement.titleText.getText().toString());
        // The view's history after the page followed a link, as the WebView would record it.
        page(agreement).pushEntryToHistory(page(agreement).getLastLoadedUrl());
        // With two entries the first back press moves back within the view's history, and only the
        // second, with nothing left to go back to, finishes the screen.
        page(agreement).pushEntryToHistory(ApiConfig.getHtmlBaseUrl(agreement) + "/about");
        agreement.onBackPressed();
        assertFalse(agreement.isFinishing());
        agreement.onBackPressed();
        assertTrue(agreement.isFinishing());

        // Profile needs a signed-in user, while the agreement above opened without one.
        signIn("13800138001", "test1234");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.about).performClick();
        HtmlActivity about = open(HtmlActivity.class, nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiConfig.getHtmlBaseUrl(about) + "/about", page(about).getLastLoadedUrl());
        assertEquals(200, status(page(about).getLastLoadedUrl()));
        assertEquals(about.getString(R.string.profile_about), about.titleText.getText().toString());
    }

    /** The HTTP status the backend answers for the page. */
    private static int status(String url) throws Exception {
        // A HEAD-less plain GET: getResponseCode sends the request and reads only the status line.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            // Disconnects in finally so the connection is released even when reading the status
            // throws.
            connection.disconnect();
        }
    }
}
