package com.pelnerex.ra.ui.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Last row of the list. A tap opens BindBankcardActivity to add a card.
 */
final class BankcardsFragment$FooterViewHolder extends RecyclerView.ViewHolder {
    final BankcardsFragment fragment;

    BankcardsFragment$FooterViewHolder(BankcardsFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        ButterKnife.bind(this, view);
    }

    /**
     * This ID must match the one the footer's view binder looks up.
     */
    @OnClick({2131624176}) void onBindBankcard() {
        final Activity activity = fragment.getActivity();
        activity.startActivity(new Intent(activity, BindBankcardActivity.class));
    }
}
