/*
 * Tests the home screen after sign-in, opened with a shop name extra: the left title, a single
 * page, a faded-in background, the buttons to the profile and to the new-order html page, and a
 * swipe up that opens the order list. The swipe helper sends synthetic touch events to the
 * activity itself, so its gesture detection runs just as it would for a finger. nextStarted
 * returning null shows that a gesture started nothing.
 */
package com.pelnerex.ra.ui;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import backend.BackendServer;

import com.pelnerex.ra.ui.order.OrdersActivity;
import com.pelnerex.ra.ui.profile.ProfileActivity;
import com.pelnerex.ra.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Opened anew in every setUp, after sign-in, so each test begins on a freshly created home
     * screen.
     */
    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("13800138001", "test1234");
        // The shop-name extra supplies the text of the left title.
        home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("shop-name", "朝阳大悦城店"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A finger going down at the first y, moving through the others 16 ms apart and lifting at the last. */
    private void swipe(float... ys) {
        // Every event shares the down time as its start, and event times rise in 16 ms steps, so
        // four points span 48 ms.
        long start = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // The last point lifts the finger and every point in between is a move; a two-point
            // swipe has no move at all.
            int action = i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            home.dispatchTouchEvent(MotionEvent.obtain(start, start + 16 * i, action, 300, ys[i], 0));
        }
    }

    @Test
    public void showsTheShopAndOpensProfileOrdersAndNewOrders() throws Exception {
        assertEquals("朝阳大悦城店", home.leftText.getText().toString());
        assertEquals(View.VISIBLE, home.leftText.getVisibility());
        assertEquals(1, home.viewPager.getAdapter().getCount());
        // The background image is added to contentFrame at index 0 off the test thread, together
        // with an alpha animation that fades it in.
        waitUntil(() -> home.contentFrame.getChildAt(0) instanceof ImageView);
        ImageView background = (ImageView) home.contentFrame.getChildAt(0);
        assertTrue(background.getDrawable() != null);
        assertTrue(shadowOf(background).getAnimations().get(0) instanceof AlphaAnimation);

        home.rightIcon.performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.createManifestView.performClick();
        Intent page = nextStarted();
        assertEquals(RAHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The new-order page uses the configured html base URL with choose_goods passed as the
        // page name.
        assertEquals(ApiConfig.getHtmlBaseUrl(home), page.getStringExtra("html-url"));
        assertEquals("choose_goods", page.getStringExtra("name"));

        // This swipe moves 600 px up in 200 px steps over 48 ms, enough to open the orders screen.
        swipe(1500, 1300, 1100, 900);
        assertEquals(OrdersActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void onlyAFastSwipeUpOpensOrders() throws Exception {
        // Downwards, then upwards fast but in steps of at most 100 px.
        swipe(900, 1100, 1300, 1500);
        // This one moves 300 px up in 60 px steps over 80 ms. Together with the downward swipe
        // before it, nothing is started.
        swipe(1500, 1440, 1380, 1320, 1260, 1200);
        assertNull(nextStarted());
    }
}
