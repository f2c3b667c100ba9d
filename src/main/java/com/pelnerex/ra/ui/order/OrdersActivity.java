/*
 * Screen that loads one page of the current store's orders and switches a ViewContainer between
 * loading, empty, error and list views. initContent wires up the container, the pull-to-refresh
 * layout and the RecyclerView, then shows loading and makes the first request. Every load goes
 * through loadOrders, whose subscriber refills the list shared with the adapter and picks which
 * child to show; onDestroy cancels the latest request.
 */
package com.pelnerex.ra.ui.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Order;
import com.pelnerex.ra.data.c.ApiSubscriber;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.ui.misc.ReloadCallback;
import com.pelnerex.ra.ui.misc.ViewContainer;
import com.pelnerex.ra.ui.widget.MultiSwipeRefreshLayout;
import com.pelnerex.ra.ui.widget.recycler.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The current store's orders, first page. Pull to refresh or a tap on the error view loads again.
 */
public final class OrdersActivity extends BaseContentActivity
        implements SwipeRefreshLayout.OnRefreshListener, ReloadCallback {

    /**
     * Sent as a string, as is the page number "1", so only the first 20 orders are requested.
     */
    private static final String PER_PAGE = "20";

    private ViewContainer viewContainer;
    private MultiSwipeRefreshLayout refreshLayout;
    private OrdersAdapter adapter;
    private Subscription subscription;

    /**
     * Shared with the adapter and refilled in place.
     */
    private final List<Order> orders = new ArrayList<>();

    @Override
    public String getScreenName() {
        return "order_list";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        inflateContent(R.layout.activity_orders);
        setTitle(R.string.orders_title);

        viewContainer = (ViewContainer) findViewById(R.id.view_container);
        // A reload tap on the error view comes back to onReloadRequested.
        viewContainer.setOnReloadCallback(this);
        viewContainer.setEmptyMessage(R.string.orders_empty);

        refreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.accent_red, R.color.text_blue,
                R.color.text_gold, R.color.accent_green);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.view_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL));
        adapter = new OrdersAdapter(this, orders);
        recyclerView.setAdapter(adapter);

        viewContainer.setDisplayedChildId(R.id.loadingView);
        loadOrders();
    }

    private void loadOrders() {
        // The store id comes from AppComponent as a screen set it, and may be null if none did.
        subscription = appComponent.orderService().listOrders(appComponent.getStoreId(), PER_PAGE, "1")
                .subscribe(new ApiSubscriber<List<Order>>(app) {
                    @Override
                    public void onDone() {
                        // Clears the pull-to-refresh spinner; this also covers the first load,
                        // where it was not spinning.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<Order> result) {
                        // Refilled in place, since the adapter holds this same list object; a new
                        // list would never reach the adapter.
                        orders.clear();
                        orders.addAll(result);
                        adapter.notifyDataSetChanged();
                        // Example: an empty result shows emptyView with orders_empty, and 20
                        // orders show the list.
                        viewContainer.setDisplayedChildId(orders.isEmpty() ? R.id.emptyView : R.id.swipe_refresh_layout);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The parent's handling, including any toast, runs before the view switch.
                        super.onError(throwable);
                        // Orders already shown stay on screen.
                        viewContainer.setDisplayedChildId(orders.isEmpty() ? R.id.errorView : R.id.swipe_refresh_layout);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Marked as refreshing here too, so the spinner stays until onDone clears it.
        refreshLayout.setRefreshing(true);
        loadOrders();
    }

    @Override
    public void onReloadRequested() {
        // Goes back to the loading view while the new request runs, in place of the error view.
        viewContainer.setDisplayedChildId(R.id.loadingView);
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops callbacks from touching views after the activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
