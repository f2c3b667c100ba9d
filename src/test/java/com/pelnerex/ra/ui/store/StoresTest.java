/*
 * Tests the store list screen in Robolectric against the local backend, for a signed-in user with
 * five stores. open builds StoresActivity and polls until the RecyclerView is visible with rows;
 * rows are read by adapter position and tapped with a synthesized touch-down and touch-up pair.
 * The tests check each row's status icon and rotating background colour, what a tap does for each
 * store state, and the error view shown while the server is stopped, whose tap reloads once it is
 * restarted on the same port.
 */
package com.pelnerex.ra.ui.store;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.ui.HomeActivity;
import com.pelnerex.ra.ui.RAHtmlActivity;
import com.pelnerex.ra.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Only the server starts here; each test signs in itself, and its session is in place
        // before the screen is built.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView open() throws Exception {
        StoresActivity activity = Robolectric.buildActivity(StoresActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_recycler);
        // Visibility alone is not enough: the rows must be laid out before positions are read.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View row) {
        long now = SystemClock.uptimeMillis();
        // Both events use now as their down time, as one gesture needs; the up follows 50 ms later
        // at the same point (10, 10) inside the row.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void listsTheUsersStoresAndOpensANormalOne() throws Exception {
        signIn("13800138001", "test1234");
        RecyclerView list = open();

        assertEquals(5, list.getAdapter().getItemCount());
        // 0 marks rows with no status drawable: the first two stores are open; the next three are
        // not activated, waiting for activation and frozen.
        int[] icons = {0, 0, R.drawable.ic_store_not_activation, R.drawable.ic_store_waiting_for_activation,
                R.drawable.ic_store_freeze};
        // Colours repeat every three rows by i % 3, so rows 0 to 4 use bg_1, bg_2, bg_0, bg_1,
        // bg_2.
        int[] colours = {R.color.shop_item_bg_1, R.color.shop_item_bg_2, R.color.shop_item_bg_0};
        for (int i = 0; i < 5; i++) {
            View row = row(list, i);
            ImageView status = row.findViewById(R.id.shop_status);
            // getCreatedFromResId gives the resource the drawable was made from; a missing
            // drawable counts as 0.
            assertEquals(icons[i], status.getDrawable() == null ? 0 : shadowOf(status.getDrawable()).getCreatedFromResId());
            // The cast requires the row background to be a plain ColorDrawable.
            assertEquals(RuntimeEnvironment.getApplication().getColor(colours[i % 3]),
                    ((ColorDrawable) row.getBackground()).getColor());
        }
        assertEquals("朝阳大悦城店", ((TextView) row(list, 0).findViewById(R.id.shop_name)).getText().toString());

        tap(row(list, 1));
        // Tapping an open store records its id in the app component before opening the home screen
        // with the store's name.
        assertEquals("s2002", RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent().getStoreId());
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("西单数码店", home.getStringExtra("shop-name"));
    }

    @Test
    public void storesNotYetOpenCompleteTheirProfileOrTellWhy() throws Exception {
        signIn("13800138001", "test1234");
        RecyclerView list = open();

        tap(row(list, 2));
        Intent page = nextStarted();
        assertEquals(RAHtmlActivity.class.getName(), page.getComponent().getClassName());
        // A store that is not activated opens the web page for completing its base information.
        assertEquals(ApiConfig.getHtmlBaseUrl(RuntimeEnvironment.getApplication()) + "/#/app/baseInfo",
                page.getStringExtra("html-url"));

        tap(row(list, 3));
        assertEquals("该门店尚未激活", ShadowToast.getTextOfLatestToast());
        tap(row(list, 4));
        assertEquals("该门店已冻结", ShadowToast.getTextOfLatestToast());
        // null here: the waiting and frozen stores only toast and start no screen.
        assertNull(nextStarted());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseTapReloads() throws Exception {
        signIn("13800138001", "test1234");
        // URI parsing takes the port so the restarted server listens at the same address.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        StoresActivity activity = Robolectric.buildActivity(StoresActivity.class).setup().get();
        View error = activity.findViewById(R.id.errorView);
        View list = activity.findViewById(R.id.view_recycler);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // While the error view shows, the list is gone rather than empty.
        assertEquals(View.GONE, list.getVisibility());

        server = BackendServer.start(port);
        // Signs in again against the restarted server before the reload.
        signIn("13800138001", "test1234");
        error.performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        // After the tap the whole list of five stores loads.
        assertEquals(5, ((RecyclerView) list).getAdapter().getItemCount());
    }
}
