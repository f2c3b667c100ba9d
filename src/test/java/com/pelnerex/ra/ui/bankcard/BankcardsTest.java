/*
 * Drives the bank-card list screen in Robolectric against the local backend server. Each test
 * resets process statics, starts the server and signs in, then builds the activity and polls with
 * waitUntil until the RecyclerView settles. Rows are read by adapter position: the cards first,
 * then one footer row that opens the bind screen. Cards are added from outside the screen through
 * the app's bankcard service, pull-to-refresh is driven by calling the SwipeRefreshLayout's
 * registered listener, and the server is stopped and restarted on the same port to reach the error
 * view.
 */
package com.pelnerex.ra.ui.bankcard;

import static com.pelnerex.ra.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.api.model.request.BindBankcardRequest;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The card list of a user with two cards (ICBC master "...3445", CMB "...6789"), against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BankcardsTest {
    private BackendServer server;
    private BankcardsFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Must run before anything touches the caches or ButterKnife, so they start as in a new
        // process for this test's app.
        BankcardTestSupport.freshProcess();
        server = startServer();
        signIn("13800138001", "test1234");
    }

    @After
    public void tearDown() {
        // Tests that restart the server reassign this field, so the one stopped here is always the
        // latest.
        server.stop();
    }

    private void openList() {
        BankcardsActivity activity = Robolectric.buildActivity(BankcardsActivity.class).setup().get();
        // The first fragment is taken as the list fragment; refreshLayout and viewContainer are
        // read from it.
        fragment = (BankcardsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        list = (RecyclerView) activity.findViewById(R.id.view_recycler);
    }

    /** Waits until the list shows that many cards and the footer, with no load running. */
    private void waitForCards(int cards) throws InterruptedException {
        // The footer is an extra row, hence cards + 1 children; finding bind_bankcard in
        // row(cards) proves that last row is the footer. With cards = 2 this waits for three
        // children and the footer at position 2.
        waitUntil(() -> !fragment.refreshLayout.isRefreshing() && list.getChildCount() == cards + 1
                && row(cards).findViewById(R.id.bind_bankcard) != null);
    }

    private void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an older toast with the same text still showing
        // satisfies the wait at once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder; the
        // 1000dp-tall screen set on the class keeps every row laid out so this does not throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String icon(View row) {
        return BankcardTestSupport.iconOf((ImageView) row.findViewById(R.id.bankcard_icon));
    }

    /** Binds a card as another device of the same user would, outside the list screen. */
    private void bindElsewhere(String number) throws InterruptedException {
        // The flag is set only on success; an error is printed and leaves it false, so the wait
        // below is never satisfied.
        AtomicBoolean done = new AtomicBoolean();
        RAApp.fromContext(RuntimeEnvironment.getApplication()).getAppComponent().bankcardService()
                .bindBankcard(new BindBankcardRequest.Builder().number(number)
                        .provinceCode("110000").cityCode("110101").build())
                .subscribe(response -> done.set(true), Throwable::printStackTrace);
        waitUntil(done::get);
    }

    /** Pulls to refresh: calls the listener the fragment registered on its SwipeRefreshLayout. */
    private void pullToRefresh() throws Exception {
        // The listener is read from the SwipeRefreshLayout's private field and called directly,
        // skipping the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.refreshLayout)).onRefresh();
    }

    @Test
    public void listShowsCardsAndFooterOpensBind() throws Exception {
        openList();
        waitForCards(2);
        // The bank icons may appear after the rows, so both are waited for before any row is read.
        waitUntil(() -> icon(row(0)).contains("ic_bank_icbc") && icon(row(1)).contains("ic_bank_cmb"));
        View master = row(0), other = row(1);
        assertEquals("中国工商银行", text(master, R.id.bankcard_name));
        assertEquals("尾号 3445", text(master, R.id.bankcard_number));
        assertEquals("借记卡", text(master, R.id.card_type));
        // Only the master card shows the master badge and hides set-master and unbind; the other
        // card shows both actions.
        assertTrue(shown(master, R.id.is_master));
        assertFalse(shown(master, R.id.set_master) || shown(master, R.id.unbind));
        assertEquals("招商银行", text(other, R.id.bankcard_name));
        assertEquals("尾号 6789", text(other, R.id.bankcard_number));
        assertFalse(shown(other, R.id.is_master));
        assertTrue(shown(other, R.id.set_master) && shown(other, R.id.unbind));

        // With two cards, position 2 is the footer; nextStarted gives the intent its click
        // started.
        row(2).performClick();
        assertEquals(BindBankcardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void setMasterAndUnbindCallServerToastAndReloadOneAtATime() throws Exception {
        // Bound before the list opens, so the first load already has three cards, the new one
        // ending "8901" at position 2.
        bindElsewhere("6228480012345678901");
        openList();
        waitForCards(3);
        // Makes the CMB card at row 1 the master.
        row(1).findViewById(R.id.set_master).performClick();
        // A second action while set-master runs is dropped: the ABC card stays bound.
        View unbindAbc = row(2).findViewById(R.id.unbind);
        ((BankcardsFragment.BankcardViewHolder) list.findViewHolderForAdapterPosition(2)).onUnbind(unbindAbc);
        waitForToast("已设为主卡");
        waitForCards(3);
        assertEquals("招商银行", text(row(1), R.id.bankcard_name));
        // After the reload CMB is master, so the ICBC card at row 0 now offers unbind.
        assertTrue(shown(row(1), R.id.is_master) && shown(row(0), R.id.unbind));
        // The ABC card is still listed, proving the unbind issued during set-master was dropped.
        assertEquals("尾号 8901", text(row(2), R.id.bankcard_number));

        // Unbinds ICBC, which is no longer the master; the reload leaves CMB then ABC.
        row(0).findViewById(R.id.unbind).performClick();
        waitForToast("银行卡已解绑");
        waitForCards(2);
        assertEquals("招商银行", text(row(0), R.id.bankcard_name));
        assertEquals("尾号 8901", text(row(1), R.id.bankcard_number));
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        openList();
        waitForCards(2);
        // Bound after the list loaded, so the screen still shows two cards until the refresh.
        bindElsewhere("6228480012345678901");
        pullToRefresh();
        waitForCards(3);
        assertEquals("尾号 8901", text(row(2), R.id.bankcard_number));
    }

    @Test
    public void failedFirstLoadShowsErrorViewWhoseTapReloadsLaterFailureKeepsList() throws Exception {
        // Keeps what follows the last colon of the URL, so a URL ending ":8080" yields 8080 and
        // the restarted server listens at the same address.
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        openList();
        View error = fragment.viewContainer.findViewById(R.id.errorView);
        // Both conditions are needed: the error view shows, and the failed load has also stopped
        // the refresh spinner.
        waitUntil(() -> error.getVisibility() == View.VISIBLE && !fragment.refreshLayout.isRefreshing());
        assertFalse(list.isShown());

        server = BackendServer.start(port);
        signIn("13800138001", "test1234");
        // Tapping the error view starts a new load.
        error.performClick();
        waitForCards(2);
        assertTrue(list.isShown() && !error.isShown());

        server.stop();
        // A refresh that fails after a successful load must keep the list on screen and leave the
        // error view hidden.
        pullToRefresh();
        waitUntil(() -> !fragment.refreshLayout.isRefreshing());
        assertTrue(list.isShown() && !error.isShown());
        // Three children are the two cards and the footer from the earlier load.
        assertEquals(3, list.getChildCount());
        // Restarted so tearDown stops a running server, as in the other tests.
        server = BackendServer.start(port);
    }
}
