/*
 * Drives the store's order list against a local backend, signed in as a seeded user, and provides
 * the two view helpers that the other order tests import. The store is chosen through the shared
 * app component before the list screen opens. Tapping a row writes that order's id back into the
 * component and starts the detail screen. The second test covers the empty view, the error view
 * with tap-to-reload, and a refresh that fails after the server is stopped.
 */
package com.pelnerex.ra.order;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.ui.order.OrderDetailActivity;
import com.pelnerex.ra.ui.order.OrdersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The current store's orders (OrdersActivity, OrdersAdapter) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")  // room for every row
public class OrdersTest {

    /**
     * Started per test in setUp and stopped in tearDown. The second test also stops it partway
     * through, so stop must tolerate being called twice.
     */
    private BackendServer server;
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("13800138001", "test1234");
        component = RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Package-private and static so that OrderDetailTest and UploadAttachmentTest can import it.
     * It throws ClassCastException if the id is not a TextView and NullPointerException if the id
     * is not found under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks only at the view's own visibility flag: a VISIBLE child inside a GONE parent still
     * counts as shown.
     */
    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsTheStoresOrdersAndOpensTheTappedOne() throws Exception {
        component.setStoreId("s2001");
        OrdersActivity activity = open(OrdersActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_recycler);
        // The store has three orders, and the h1200dp qualifier leaves room for the RecyclerView
        // to lay out all three rows at once, so the child count reaches 3.
        waitUntil(() -> list.getChildCount() == 3);

        View first = list.getChildAt(0);
        assertEquals("订单 o4001", text(first, R.id.orderNumber));
        assertEquals("待审核", text(first, R.id.status));
        assertEquals("2024-06-03 10:15", text(first, R.id.created));
        // The row's total, 3097.0, matches the down payment plus loan amount that OrderDetailTest
        // reads for the same order.
        assertEquals("共3件商品  合计：￥3097.0", text(first, R.id.totalCount));
        ViewGroup products = (ViewGroup) first.findViewById(R.id.products);
        assertEquals(2, products.getChildCount());
        assertEquals("手机壳", text(products.getChildAt(1), R.id.summaryProductName));
        assertEquals("￥ 49.00x2", text(products.getChildAt(1), R.id.summaryProductPrice));
        assertEquals("订单 o4003", text(list.getChildAt(2), R.id.orderNumber));

        // The tapped order's id is read back from the component rather than from the intent,
        // because that is where the detail screen looks for it.
        list.getChildAt(1).performClick();
        assertEquals(OrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("o4002", component.getOrderId());
    }

    @Test
    public void emptyStoreErrorWithReloadAndFailedRefreshKeepingTheList() throws Exception {
        component.setStoreId("s2003");
        OrdersActivity activity = open(OrdersActivity.class, new Intent());
        // This store has no orders, so the container shows the empty view and its message instead
        // of the list.
        waitUntil(() -> shown(activity.findViewById(R.id.view_container), R.id.emptyView));
        assertEquals("暂无订单", text(activity.findViewById(R.id.view_container), R.id.emptyMessage));

        // Loading a store that belongs to another user fails, and the backend's message shows up
        // as the latest toast.
        component.setStoreId("s2006");  // another user's store
        OrdersActivity other = open(OrdersActivity.class, new Intent());
        View container = other.findViewById(R.id.view_container);
        waitUntil(() -> shown(container, R.id.errorView));
        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());

        component.setStoreId("s2001");
        // The store is switched before the error view is tapped, so the reload fetches the three
        // orders of s2001.
        container.findViewById(R.id.errorView).performClick();
        RecyclerView list = (RecyclerView) other.findViewById(R.id.view_recycler);
        // The wait ends only when the rows are laid out and the refresh layout is visible again,
        // meaning the error view has given way to the list.
        waitUntil(() -> list.getChildCount() == 3 && shown(container, R.id.swipe_refresh_layout));

        // With the server stopped, the next refresh cannot connect.
        server.stop();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) container.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is called directly instead of through a swipe gesture. The test
        // then waits for the spinner to stop, which marks the end of the failed call.
        other.onRefresh();
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals("无法连接服务器，请稍后再试", ShadowToast.getTextOfLatestToast());
        // A failed refresh leaves the earlier list in place with its three rows, and only the
        // toast reports the failure.
        assertTrue(shown(container, R.id.swipe_refresh_layout));
        assertEquals(3, list.getChildCount());
    }
}
