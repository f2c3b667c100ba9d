/*
 * Lists orders in a RecyclerView and opens the detail screen when a row is tapped. Each bound row
 * is tagged with its order's id. A single adapter-wide click listener reads that tag, stores it in
 * the app component and starts OrderDetailActivity, which reads the id back from the component.
 * The list is kept by reference, so later changes to it appear only after the caller notifies the
 * adapter.
 */
package com.pelnerex.ra.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.api.model.Order;
import com.pelnerex.ra.data.api.model.Product;
import com.pelnerex.ra.util.format.DateFormatter;

import java.util.List;

final class OrdersAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final Context context;

    private final LayoutInflater inflater;

    private final RAApp app;

    private List<Order> orders;

    public OrdersAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
        app = RAApp.fromContext(context);
    }

    @Override
    public int getItemCount() {
        // orders must not be null; an empty list produces no rows.
        return orders.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.item_order, viewGroup, false);
        // The adapter itself is the one listener for every row, and rows are told apart only by
        // the tag set in onBindViewHolder.
        itemView.setOnClickListener(this);
        return new OrderViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        holder.bind(orders.get(position));
        // The tag is set on every bind because recycled views are reused for other positions and
        // onClick reads it.
        viewHolder.itemView.setTag(orders.get(position).orderId);
    }

    @Override
    public void onClick(View v) {
        // The id travels through the app component, not the intent; the detail screen reads it
        // back with getOrderId.
        app.getAppComponent().setOrderId((String) v.getTag());
        Intent intent = new Intent(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    static final class OrderViewHolder extends RecyclerView.ViewHolder {

        final LayoutInflater inflater;

        @Bind(R.id.orderNumber)
        TextView orderNumberView;

        @Bind(R.id.status)
        TextView statusView;

        @Bind(R.id.created)
        TextView createdView;

        @Bind(R.id.products)
        LinearLayout productsView;

        @Bind(R.id.totalCount)
        TextView totalCountView;

        public OrderViewHolder(View itemView, Context context) {
            super(itemView);
            inflater = LayoutInflater.from(context);
            ButterKnife.bind(this, itemView);
        }

        void bind(Order order) {
            orderNumberView.setText("订单 " + order.orderId);
            statusView.setText(order.status.getMessageResId());
            createdView.setText(DateFormatter.format(order.created));
            // For 3 products totalling 99.0, the text reads "共3件商品  合计：￥99.0".
            totalCountView.setText("共" + order.productsTotalCount + "件商品  合计：￥" + order.totalAmount);
            // Removes the product rows left over from the order this recycled holder showed
            // before.
            productsView.removeAllViews();
            List<Product> products = order.products;
            if (products != null && products.size() > 0) {
                for (Product product : products) {
                    View view = inflater.inflate(R.layout.item_order_summary_product, productsView, false);
                    TextView productNameView = (TextView) view.findViewById(R.id.summaryProductName);
                    TextView productPriceView = (TextView) view.findViewById(R.id.summaryProductPrice);
                    productNameView.setText(product.name);
                    // A price of 20 with a count of 2 shows as "￥ 20x2".
                    productPriceView.setText("￥ " + product.price + "x" + product.totalCount);
                    productsView.addView(view);
                }
            }
        }

    }

}
