/*
 * Shows the bank cards returned by BankcardProvider in a swipe-to-refresh RecyclerView and lets
 * the user set a card as master, unbind it, or open the bind-card screen. A load starts from a
 * delayed post on each resume, from a pull to refresh, or from a reload on the error view. Its
 * result refills the shared bankcards list, and then the adapter is notified. Set-master and
 * unbind go through performBankcardAction, one at a time, and on success they empty the list and
 * load it again. onDestroyView cancels pending posts and subscriptions before the views are
 * unbound.
 */
package com.pelnerex.ra.ui.bankcard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.api.model.BankcardIcon;
import com.pelnerex.ra.data.api.model.BankcardType;
import com.pelnerex.ra.data.c.ApiSubscriber;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.data.provider.BankcardProvider;
import com.pelnerex.ra.ui.BaseFragment;
import com.pelnerex.ra.ui.misc.ReloadCallback;
import com.pelnerex.ra.ui.misc.ViewContainer;
import com.pelnerex.ra.ui.widget.MultiSwipeRefreshLayout;
import com.pelnerex.ra.ui.widget.recycler.decoration.DividerItemDecoration;
import com.pelnerex.ra.util.NetworkUtil;
import com.pelnerex.ra.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import rx.Subscription;

public class BankcardsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ReloadCallback {
    public static final String SCREEN_NAME = "bankcard_list";

    /**
     * Valid only between onCreateView and onDestroyView; the handler and both subscriptions are
     * cancelled in onDestroyView so no later callback reaches these fields.
     */
    @Bind(R.id.view_container) ViewContainer viewContainer;
    @Bind(R.id.swipe_refresh_layout) MultiSwipeRefreshLayout refreshLayout;
    @Bind(R.id.view_recycler) RecyclerView recyclerView;

    private final Handler handler = new Handler();
    /**
     * Kept so onDestroyView can cancel a load or an action still in flight.
     */
    private Subscription listSubscription, actionSubscription;
    private BankcardProvider bankcardProvider;
    BankcardsAdapter adapter;

    final List<Bankcard> bankcards = new ArrayList<>();
    /**
     * Blocks a second unbind or set-master while one is running. It is cleared in the action
     * subscriber's onDone.
     */
    boolean actionInProgress = false;
    /**
     * Set by the first non-null list and reset in onDestroyView, so a recreated view starts again
     * as never loaded.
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

        // Fetched here, so loadBankcards and performBankcardAction require this method to have run
        // first.
        bankcardProvider = appComponent.bankcardService();
        viewContainer.setOnReloadCallback(this);
        viewContainer.setDisplayedChildId(R.id.view_content);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.accent_red, R.color.text_blue,
                R.color.text_gold, R.color.accent_green);

        // Created before onResume posts the first load, so the subscribers find the adapter set.
        adapter = new BankcardsAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts an automatic refresh shortly after the screen is shown.
        if (NetworkUtil.isConnected(getActivity())) {
            // Runs on every resume, so returning from BindBankcardActivity reloads the list; with
            // no connection nothing is posted and the current rows stay.
            handler.postDelayed(new DelayedLoadRunnable(this), 60L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A null token removes every callback and message, so a pending DelayedLoadRunnable cannot
        // touch the views unbound below.
        handler.removeCallbacksAndMessages(null);
        // Reset here because unsubscribing the action below stops its onDone, which would
        // otherwise clear the flag.
        actionInProgress = false;
        hasLoaded = false;

        if (listSubscription != null && !listSubscription.isUnsubscribed()) {
            listSubscription.unsubscribe();
        }

        if (actionSubscription != null && !actionSubscription.isUnsubscribed()) {
            actionSubscription.unsubscribe();
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Set explicitly because onRefresh is also reached from the error view's reload and from
        // the action subscribers, where no swipe has shown the spinner.
        refreshLayout.setRefreshing(true);
        loadBankcards();
    }

    @Override
    public void onReloadRequested() {
        onRefresh();
    }

    final void loadBankcards() {
        // Each call replaces listSubscription, and BankcardListSubscriber turns the spinner off in
        // onDone.
        listSubscription = bankcardProvider.listBankcards().subscribe(new BankcardListSubscriber(this, app));
    }

    /**
     * isUnbind picks the request: true calls unbindBankcard and false calls setMasterBankcard. A
     * call made while an action is running is dropped without a message. For example, if the user
     * taps unbind on card "A" and then set-master on another card before the first reply arrives,
     * only the unbind is sent.
     */
    void performBankcardAction(boolean isUnbind, String bankcardId) {
        if (!actionInProgress) {
            showLoading();
            actionInProgress = true;

            if (isUnbind) {
                actionSubscription = bankcardProvider.unbindBankcard(bankcardId)
                        .subscribe(new UnbindSubscriber(this, app));
            } else {
                actionSubscription = bankcardProvider.setMasterBankcard(bankcardId)
                        .subscribe(new SetMasterSubscriber(this, app));
            }
        }
    }

    final class BankcardViewHolder extends RecyclerView.ViewHolder {
        @Bind({2131624039}) ImageView bankcardIconView;
        @Bind({2131624170}) TextView bankcardNameView;
        @Bind({2131624171}) TextView bankcardNumberView;
        @Bind({2131624172}) TextView bankcardTypeView;
        @Bind({2131624173}) TextView isMasterView;
        @Bind({2131624174}) TextView setMasterView;
        @Bind({2131624175}) TextView unbindView;
        final BankcardsFragment fragment;

        BankcardViewHolder(View view) {
            super(view);
            this.fragment = BankcardsFragment.this;
            ButterKnife.bind(this, view);
        }

        void bindBankcard(Bankcard bankcard) {
            // The tags are rewritten on every bind, so after recycling a tap refers to the card
            // this row now shows.
            setMasterView.setTag(bankcard);
            unbindView.setTag(bankcard);

            final String number = PhraseFormatter.formatEndText(fragment.getActivity(), bankcard.number);
            final BankcardIcon icon = bankcard.code;
            final boolean isMaster = bankcard.isMaster;

            // A card without a code falls back to the default icon, and the same drawable covers
            // loading and failure.
            final int iconResId = icon != null ? icon.getIconResId() : R.drawable.ic_bankcard_default;
            fragment.picasso
                    .load(iconResId)
                    .centerCrop()
                    .resizeDimen(R.dimen.bankcard_icon_size, R.dimen.bankcard_icon_size)
                    .placeholder(R.drawable.ic_bankcard_default)
                    .error(R.drawable.ic_bankcard_default)
                    .into(bankcardIconView);
            bankcardNameView.setText(bankcard.bankName);
            bankcardNumberView.setText(number);

            final BankcardType type = bankcard.type;
            // A null type gives an empty type line instead of failing in getMessageResId.
            final String typeText = type != null ? fragment.getString(type.getMessageResId()) : "";
            bankcardTypeView.setText(typeText);

            // A master card shows only its master badge and other cards show both buttons, so the
            // master card cannot be unbound from its row.
            isMasterView.setVisibility(isMaster ? View.VISIBLE : View.GONE);
            setMasterView.setVisibility(isMaster ? View.GONE : View.VISIBLE);
            unbindView.setVisibility(isMaster ? View.GONE : View.VISIBLE);
        }

        @OnClick({2131624174}) void onSetMaster(View view) {
            final Bankcard bankcard = (Bankcard) view.getTag();
            fragment.performBankcardAction(false, bankcard.bankcardId);
        }

        @OnClick({2131624175}) void onUnbind(View view) {
            final Bankcard bankcard = (Bankcard) view.getTag();
            fragment.performBankcardAction(true, bankcard.bankcardId);
        }
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        final BankcardsFragment fragment;

        FooterViewHolder(View view) {
            super(view);
            this.fragment = BankcardsFragment.this;
            ButterKnife.bind(this, view);
        }

        @OnClick({2131624176}) void onBindBankcard() {
            final Activity activity = fragment.getActivity();
            // No result is awaited; the list reloads through onResume when the user comes back.
            activity.startActivity(new Intent(activity, BindBankcardActivity.class));
        }
    }

    /**
     * It may run only while the views are bound; onDestroyView removes it from the handler before
     * unbinding them.
     */
    static class DelayedLoadRunnable implements Runnable {
        final BankcardsFragment fragment;

        DelayedLoadRunnable(BankcardsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.refreshLayout.setRefreshing(true);
            fragment.loadBankcards();
            // Also switches back from the error view if that was showing.
            fragment.viewContainer.setDisplayedChildId(R.id.view_content);
        }
    }

    static class BankcardListSubscriber extends ApiSubscriber<List<Bankcard>> {
        final BankcardsFragment fragment;

        BankcardListSubscriber(BankcardsFragment fragment, Application application) {
            super(application);
            this.fragment = fragment;
        }

        @Override
        public void onDone() {
            fragment.refreshLayout.setRefreshing(false);
        }

        @Override
        public void onNext(List<Bankcard> bankcards) {
            // Content is shown even for a null list, which leaves the previous rows in place.
            fragment.viewContainer.setDisplayedChildId(R.id.view_content);
            if (bankcards != null) {
                fragment.hasLoaded = true;
                // bankcards is final, so it is refilled in place rather than replaced.
                fragment.bankcards.clear();
                fragment.bankcards.addAll(bankcards);
                fragment.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // Only a load that fails before any success shows the error view: the container's errorView,
            // whose tap reloads.
            fragment.viewContainer.setDisplayedChildId(fragment.hasLoaded ? R.id.view_content : R.id.errorView);
        }
    }

    static class UnbindSubscriber extends CancelableApiSubscriber<Response> {
        final BankcardsFragment fragment;

        UnbindSubscriber(BankcardsFragment fragment, Application application) {
            super(application);
            this.fragment = fragment;
        }

        @Override
        public void onDone() {
            // hideLoading pairs with the showLoading in performBankcardAction.
            fragment.hideLoading();
            fragment.actionInProgress = false;
        }

        @Override
        public void onNext(Response response) {
            ToastUtils.show(R.string.bankcard_unbind_hint);
            // The list is emptied before the reload so the unbound card disappears at once. A card
            // could only be shown after a successful load had set hasLoaded, so a failed reload
            // shows the content view with no rows.
            fragment.bankcards.clear();
            fragment.adapter.notifyDataSetChanged();
            // onReloadRequested goes through onRefresh, which also turns the spinner on.
            fragment.onReloadRequested();
        }
    }

    static class SetMasterSubscriber extends CancelableApiSubscriber<Response> {
        final BankcardsFragment fragment;

        SetMasterSubscriber(BankcardsFragment fragment, Application application) {
            super(application);
            this.fragment = fragment;
        }

        @Override
        public void onDone() {
            fragment.hideLoading();
            fragment.actionInProgress = false;
        }

        @Override
        public void onNext(Response response) {
            ToastUtils.show(R.string.bankcard_set_master_hint);
            // Uses the same refresh path as UnbindSubscriber, so the new master badge appears only
            // after the reload returns.
            fragment.bankcards.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.onReloadRequested();
        }
    }
}
