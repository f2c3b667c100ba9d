package com.pelnerex.ra.ui.bankcard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.api.model.BankcardIcon;
import com.pelnerex.ra.data.api.model.BankcardType;

/**
 * One card row. It keeps the fragment to reach picasso, the resources and performBankcardAction.
 */
final class BankcardsFragment$BankcardViewHolder extends RecyclerView.ViewHolder {
    @Bind({2131624039}) ImageView bankcardIconView;
    @Bind({2131624170}) TextView bankcardNameView;
    @Bind({2131624171}) TextView bankcardNumberView;
    @Bind({2131624172}) TextView bankcardTypeView;
    @Bind({2131624173}) TextView isMasterView;
    @Bind({2131624174}) TextView setMasterView;
    @Bind({2131624175}) TextView unbindView;
    final BankcardsFragment fragment;

    BankcardsFragment$BankcardViewHolder(BankcardsFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        ButterKnife.bind(this, view);
    }

    void bindBankcard(Bankcard bankcard) {
        // The card rides on the button tags, so a recycled row's click acts on the card it last
        // showed.
        setMasterView.setTag(bankcard);
        unbindView.setTag(bankcard);

        final String number = PhraseFormatter.formatEndText(fragment.getActivity(), bankcard.number);
        final BankcardIcon icon = bankcard.code;
        final boolean isMaster = bankcard.isMaster;

        // A card without a code uses the default icon, which is also the placeholder and the error
        // image.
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
        // A missing type shows empty text, so a recycled row never keeps the old label.
        final String typeText = type != null ? fragment.getString(type.getMessageResId()) : "";
        bankcardTypeView.setText(typeText);

        // The master card shows its label, and its set-master and unbind buttons are hidden. Every
        // other card shows both buttons.
        isMasterView.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        setMasterView.setVisibility(isMaster ? View.GONE : View.VISIBLE);
        unbindView.setVisibility(isMaster ? View.GONE : View.VISIBLE);
    }

    @OnClick({2131624174}) void onSetMaster(View view) {
        // Taken from the tag, not from the adapter position.
        final Bankcard bankcard = (Bankcard) view.getTag();
        fragment.performBankcardAction(false, bankcard.bankcardId);
    }

    @OnClick({2131624175}) void onUnbind(View view) {
        final Bankcard bankcard = (Bankcard) view.getTag();
        fragment.performBankcardAction(true, bankcard.bankcardId);
    }
}
