/*
 * Drives the order detail screen against a local backend server that is started fresh for each
 * test, signed in as the same seeded user. Each test chooses the order by setting it on the shared
 * app component before opening the screen, so the order id never travels in the intent. The first
 * test follows the screen from loading to content to the upload screen. The second starts from a
 * failed load, reloads through the error view, and lands on an order whose upload button stays
 * hidden.
 */
package com.pelnerex.ra.order;

import static com.pelnerex.ra.AppTestSupport.nextStarted;
import static com.pelnerex.ra.AppTestSupport.open;
import static com.pelnerex.ra.AppTestSupport.signIn;
import static com.pelnerex.ra.AppTestSupport.startServer;
import static com.pelnerex.ra.AppTestSupport.waitUntil;
import static com.pelnerex.ra.order.OrdersTest.shown;
import static com.pelnerex.ra.order.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.ui.order.OrderDetailActivity;
import com.pelnerex.ra.ui.upload.UploadAttachmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One order's detail (OrderDetailActivity) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Started in setUp and stopped in tearDown, so every test begins with its own backend holding
     * the same seed data.
     */
    private BackendServer server;
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn("13800138001", "test1234");
        // The component is taken after sign-in and holds the selected order id that the detail
        // screen reads when it loads.
        component = RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsLoadingThenTheOrderAndOpensTheUpload() throws Exception {
        component.setOrderId("o4001");
        OrderDetailActivity activity;
        // While the test holds the server's monitor, the backend cannot answer, so the loading
        // view is still showing when it is checked. Leaving the block releases the answer.
        synchronized (server) {  // the backend answers one call at a time: hold the answer back
            activity = open(OrderDetailActivity.class, new Intent());
            assertTrue(shown(activity.findViewById(R.id.viewContainer), R.id.loadingView));
        }
        View container = activity.findViewById(R.id.viewContainer);
        // The answer arrives off the test thread, so the test polls until the content view is
        // visible before reading any field.
        waitUntil(() -> shown(container, R.id.content));
        assertFalse(shown(container, R.id.loadingView));
        assertEquals("o4001", text(container, R.id.orderNumber));
        assertEquals("待审核", text(container, R.id.orderStatus));
        assertEquals("张伟", text(container, R.id.consumerUsername));
        assertEquals("13911112222", text(container, R.id.consumerPhoneNumber));
        ViewGroup products = (ViewGroup) container.findViewById(R.id.products);
        assertEquals(2, products.getChildCount());
        assertEquals("智能手机 X1", text(products.getChildAt(0), R.id.productName));
        assertEquals("￥ 49.00", text(products.getChildAt(1), R.id.productPrice));
        assertEquals("2", text(products.getChildAt(1), R.id.totalCount));
        // These two figures add up to 3097.0, the total that OrdersTest expects on this order's
        // row in the list.
        assertEquals("600.0", text(container, R.id.downPayment));
        assertEquals("2497.0", text(container, R.id.loanAmount));
        assertEquals("￥ 208.08x12期", text(container, R.id.amountDetail));

        View upload = container.findViewById(R.id.upload);
        assertTrue(upload.getVisibility() == View.VISIBLE);
        // The upload screen is started with require_contract_id set to true, and
        // UploadAttachmentTest opens that same intent to get the contract number field.
        upload.performClick();
        Intent next = nextStarted();
        assertEquals(UploadAttachmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("require_contract_id", false));
    }

    @Test
    public void errorViewReloadsAndNoUploadWhenNoAttachmentIsRequired() throws Exception {
        // The backend has no order with this id, so the load fails and the backend's message shows
        // up as the latest toast.
        component.setOrderId("o9999");
        OrderDetailActivity activity = open(OrderDetailActivity.class, new Intent());
        View container = activity.findViewById(R.id.viewContainer);
        waitUntil(() -> shown(container, R.id.errorView));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        // The id is changed before the error view is tapped, so the reload reads the new order
        // from the component rather than retrying the missing one.
        component.setOrderId("o4003");
        container.findViewById(R.id.errorView).performClick();
        // This is checked right after the tap, without waiting, so the reload must switch to the
        // loading view before the tap returns.
        assertTrue(shown(container, R.id.loadingView));
        waitUntil(() -> shown(container, R.id.content));
        assertEquals("o4003", text(container, R.id.orderNumber));
        assertEquals(1, ((ViewGroup) container.findViewById(R.id.products)).getChildCount());
        // This order has one product and needs no attachment, so the upload button is anything but
        // VISIBLE.
        assertFalse(container.findViewById(R.id.upload).getVisibility() == View.VISIBLE);
    }
}
