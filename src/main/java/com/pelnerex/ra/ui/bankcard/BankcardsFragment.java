package com.pelnerex.ra.ui.bankcard;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.provider.BankcardProvider;
import com.pelnerex.ra.ui.BaseFragment;
import com.pelnerex.ra.ui.misc.ReloadCallback;
import com.pelnerex.ra.ui.misc.ViewContainer;
import com.pelnerex.ra.ui.widget.MultiSwipeRefreshLayout;
import com.pelnerex.ra.ui.widget.recycler.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Lists the bound bankcards. It refreshes on swipe or on reload and runs one unbind or set-master
 * action at a time.
 */
public class BankcardsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ReloadCallback {
    public static final String SCREEN_NAME = "bankcard_list";

    @Bind(R.id.view_container) ViewContainer viewContainer;
    @Bind(R.id.swipe_refresh_layout) MultiSwipeRefreshLayout refreshLayout;
    @Bind(R.id.view_recycler) RecyclerView recyclerView;

    private final Handler handler = new Handler();
    private Subscription listSubscription, actionSubscription;
    private BankcardProvider bankcardProvider;
    BankcardsAdapter adapter;

    /**
     * Shared with the adapter and the subscribers, which clear and refill it in place, so the list
     * object is never replaced.
     */
    final List<Bankcard> bankcards = new ArrayList<>();
    /**
     * Blocks a second unbind or set-master while one is running. It is cleared in the action
     * subscriber's onFinally.
     */
    boolean actionInProgress = false;
    /**
     * Once a load has succeeded, a later load error keeps the old list on screen instead of the
     * error view.
     */
    boolean hasLoaded = false;

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_content_with_swipe_refresh, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bankcardProvider = serviceLocator.getBankcardProvider();
        viewContainer.setOnReloadCallback(this);
        viewContainer.setDisplayedChildId(R.id.view_content);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.accent_red, R.color.text_blue,
                R.color.text_gold, R.color.accent_green);

        adapter = new BankcardsAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts an automatic refresh shortly after the screen is shown.
        if (networkUtils.isConnected()) {
            // Posted on every resume while connected. Pending posts are removed in onDestroyView,
            // so the runnable doesn't run after the views are unbound.
            handler.postDelayed(new BankcardsFragment$1(this), 60L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset the flags so a recreated view starts again from a first load and no action is left
        // blocked.
        handler.removeCallbacksAndMessages(null);
        actionInProgress = false;
        hasLoaded = false;

        if (listSubscription != null && !listSubscription.isUnsubscribed()) {
            listSubscription.unsubscribe();
        }

        if (actionSubscription != null && !actionSubscription.isUnsubscribed()) {
            actionSubscription.unsubscribe();
        }

        // Unbind last, after the subscriptions end, because their callbacks read refreshLayout and
        // viewContainer, which become null here.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        loadBankcards();
    }

    @Override
    public void onReloadRequested() {
        onRefresh();
    }

    final void loadBankcards() {
        listSubscription = bankcardProvider.listBankcards().a(new BankcardsFragment$2(this, app));
    }

    /**
     * A call made while another action is running is dropped, not queued.
     */
    void performBankcardAction(boolean isUnbind, String bankcardId) {
        if (!actionInProgress) {
            showLoading();
            actionInProgress = true;

            if (isUnbind) {
                actionSubscription = bankcardProvider.unbindBankcard(bankcardId)
                        .b(new BankcardsFragment$3(this, app));
            } else {
                actionSubscription = bankcardProvider.setMasterBankcard(bankcardId)
                        .b(new BankcardsFragment$4(this, app));
            }
        }
    }
}
