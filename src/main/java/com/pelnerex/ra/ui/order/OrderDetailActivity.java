/*
 * Fills the bound views from a single Order: header fields, one inflated row per product,
 * formatted amount lines, and an upload link when the order needs an attachment. Each reload
 * stores its new request in the subscription field, and onDestroy cancels whichever request is
 * current if it is still active.
 */
package com.pelnerex.ra.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Order;
import com.pelnerex.ra.data.api.model.Product;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.ui.misc.ReloadCallback;
import com.pelnerex.ra.ui.misc.ViewContainer;
import com.pelnerex.ra.ui.upload.UploadAttachmentActivity;
import com.squareup.phrase.Phrase;
import com.vendor.toolbar.ToolbarHelper;

import java.util.List;

import rx.Subscription;

/**
 * Loads the order for appComponent.getOrderId() and switches viewContainer between its loading,
 * content, empty and error children. A tap on the error view reloads.
 */
public final class OrderDetailActivity extends BaseContentActivity implements ReloadCallback {

    @Bind(R.id.viewContainer)
    ViewContainer viewContainer;

    @Bind(R.id.orderNumber)
    TextView orderNumberView;

    @Bind(R.id.orderStatus)
    TextView orderStatusView;

    @Bind(R.id.consumerUsername)
    TextView consumerUsernameView;

    @Bind(R.id.consumerPhoneNumber)
    TextView consumerPhoneNumberView;

    @Bind(R.id.products)
    LinearLayout productsView;

    @Bind(R.id.downPayment)
    TextView downPaymentView;

    @Bind(R.id.loanAmount)
    TextView loanAmountView;

    @Bind(R.id.amountDetail)
    TextView amountDetailView;

    @Bind(R.id.upload)
    TextView uploadView;

    /**
     * Refers to the most recent request started by loadOrder; onDestroy uses it to cancel that
     * request.
     */
    private Subscription subscription;

    @Override
    public String getScreenName() {
        return "order_detail";
    }

    @Override
    protected void initContent(Bundle savedState) {
        super.initContent(savedState);

        // The content layout is inflated before viewContainer and the other bound views are used
        // below.
        inflateContent(R.layout.activity_order_detail);
        ToolbarHelper.setEnabled(false);

        viewContainer.setOnReloadCallback(this);
        setTitle("订单详情");
        loadOrder();
    }

    /**
     * Assumes order.status and order.consumer are non-null; products may be null or empty, and in
     * that case the product list is left empty.
     */
    private void showOrder(final Order order) {
        orderNumberView.setText(order.orderId);
        orderStatusView.setText(order.status.getMessageResId());
        consumerUsernameView.setText(order.consumer.name);
        consumerPhoneNumberView.setText(order.consumer.phoneNumber);
        List<Product> products = order.products;
        // Clears the rows from an earlier load so that a reload does not duplicate products.
        productsView.removeAllViews();
        if (products != null && !products.isEmpty()) {
            for (Product product : products) {
                // productsView is passed as the parent so the row gets proper layout params, with
                // attachToRoot false, and the row is then added explicitly below.
                View view = inflater.inflate(R.layout.item_order_product, productsView, false);
                TextView productNameView = (TextView) view.findViewById(R.id.productName);
                TextView productPriceView = (TextView) view.findViewById(R.id.productPrice);
                TextView productCountView = (TextView) view.findViewById(R.id.totalCount);
                productNameView.setText(product.name);
                // The price is concatenated unchanged, so a price of 12.5 shows as "￥ 12.5".
                productPriceView.setText("￥ " + product.price);
                productCountView.setText(String.valueOf(product.totalCount));
                productsView.addView(view);
            }
        }
        downPaymentView.setText(String.valueOf(order.downPaymentAmount));
        loanAmountView.setText(String.valueOf(order.loansAmount));
        // For a repayment_month of 500 and 12 installments, the formatted text reads "￥ 500x12期".
        CharSequence amountDetail = Phrase.from("￥ {repayment_month}x{installments}期")
                .put("repayment_month", String.valueOf(order.repayment_month))
                .put("installments", order.installments)
                .format();
        amountDetailView.setText(amountDetail);

        // When require_attachment is false, the upload view keeps whatever visibility the layout
        // or an earlier load gave it.
        if (order.require_attachment) {
            uploadView.setVisibility(View.VISIBLE);
            uploadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getBaseContext(), UploadAttachmentActivity.class);
                    intent.putExtra("require_contract_id", order.require_contract_id);
                    startActivity(intent);
                }
            });
        }
    }

    private void loadOrder() {
        // The loading child is shown first and is then replaced by the content, empty or error
        // child when the request reports back.
        viewContainer.setDisplayedChildId(R.id.loadingView);

        subscription = appComponent.orderService().orderDetail(appComponent.getOrderId())
                .subscribe(new CancelableApiSubscriber<Order>(app) {
                    // Left empty because the loading view was already shown before subscribing.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(Order order) {
                        if (order != null) {
                            showOrder(order);
                        }
                        // A null order counts as empty rather than as an error. showOrder runs
                        // before this switch, so the content child is already filled when it
                        // appears.
                        viewContainer.setDisplayedChildId(order == null ? R.id.emptyView : R.id.content);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // CancelableApiSubscriber's own error handling runs before the error view appears.
                        super.onError(throwable);
                        viewContainer.setDisplayedChildId(R.id.errorView);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels only a request that is still in flight, so no callback reaches the views after
        // the activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onReloadRequested() {
        loadOrder();
    }
}
