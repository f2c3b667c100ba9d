/*
 * Lists stores in a RecyclerView under a ViewContainer that swaps between loading, list, empty and
 * error children. initContent wires the views and the adapter around one shared list, then starts
 * loadStores. Each load result replaces the list contents in place and picks the child to show,
 * and reload requests from the error view run the same load again. The latest subscription is kept
 * so onDestroy can cancel it.
 */
package com.pelnerex.ra.ui.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Store;
import com.pelnerex.ra.data.c.ApiSubscriber;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.ui.misc.ReloadCallback;
import com.pelnerex.ra.ui.misc.ViewContainer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The signed-in user's stores. viewContainer shows loading, then the list, the empty view or the
 * error view; a tap on the error view reloads.
 */
public final class StoresActivity extends BaseContentActivity implements ReloadCallback {

    private ViewContainer viewContainer;
    private StoresAdapter adapter;
    private Subscription subscription;

    /**
     * Shared with the adapter and refilled in place.
     */
    private final List<Store> stores = new ArrayList<>();

    @Override
    public String getScreenName() {
        return "store_list";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        inflateContent(R.layout.activity_stores);
        setTitle(R.string.stores_title);

        // viewContainer and adapter are assigned before loadStores runs, because its callbacks use
        // both.
        viewContainer = (ViewContainer) findViewById(R.id.view_container);
        viewContainer.setOnReloadCallback(this);
        viewContainer.setEmptyMessage(R.string.stores_empty);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.view_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoresAdapter(this, stores);
        recyclerView.setAdapter(adapter);

        loadStores();
    }

    private void loadStores() {
        viewContainer.setDisplayedChildId(R.id.loadingView);
        subscription = appComponent.storeService().listStores()
                .subscribe(new ApiSubscriber<List<Store>>(app) {
                    @Override
                    public void onNext(List<Store> result) {
                        // The list is cleared and refilled rather than reassigned, because the
                        // adapter holds this same list instance; a new list would leave the
                        // adapter showing the old rows.
                        stores.clear();
                        stores.addAll(result);
                        adapter.notifyDataSetChanged();
                        // An empty result, such as a user with no stores, shows the empty message
                        // set in initContent instead of a blank list.
                        viewContainer.setDisplayedChildId(stores.isEmpty() ? R.id.emptyView : R.id.view_recycler);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs first, so ApiSubscriber's own error handling still
                        // happens before the error view is shown.
                        super.onError(throwable);
                        viewContainer.setDisplayedChildId(R.id.errorView);
                    }
                });
    }

    @Override
    public void onReloadRequested() {
        loadStores();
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
