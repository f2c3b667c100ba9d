/*
 * Feeds a RecyclerView with the fragment's bank cards, followed by a single footer row once the
 * fragment reports it has loaded. Item type, count and bound data are all read from the fragment's
 * bankcards list and hasLoaded flag on every call rather than kept here. The view holders are
 * inner classes of the fragment and are created through it.
 */
package com.pelnerex.ra.ui.bankcard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelnerex.ra.data.api.model.Bankcard;

final class BankcardsAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    final BankcardsFragment fragment;

    BankcardsAdapter(BankcardsFragment fragment) {
        this(fragment, LayoutInflater.from(fragment.getActivity()));
    }

    BankcardsAdapter(BankcardsFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the slot just past the last card, e.g. position 3 with three cards; every
        // other position is type 0.
        return fragment.bankcards.size() == position ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                // The holders are inner classes of the fragment, hence the qualified new; the
                // inflated view is not attached, since RecyclerView adds it itself.
                holder =
                        fragment.new BankcardViewHolder(inflater.inflate(
                                2130968635, parent, false));
                break;
            case 1:
                holder =
                        fragment.new FooterViewHolder(inflater.inflate(
                                2130968636, parent, false));
                break;
            default:
                throw new UnsupportedOperationException("Unknown viewType  = " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                final Bankcard bankcard = fragment.bankcards.get(position);
                ((BankcardsFragment.BankcardViewHolder) holder).bindBankcard(bankcard);
                break;
            }
            case 1: {
                // The footer holds no data, so nothing is bound.
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown viewType  = " + viewType);
        }
    }

    @Override
    public int getItemCount() {
        int count = fragment.bankcards.size();
        // The footer is counted only after loading, so before that no position ever reaches type
        // 1.
        return fragment.hasLoaded ? count + 1 : count;
    }
}
