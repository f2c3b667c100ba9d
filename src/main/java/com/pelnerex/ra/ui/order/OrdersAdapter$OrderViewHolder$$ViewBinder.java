/*
 * Connects an OrdersAdapter.OrderViewHolder to five views inside one item view. bind looks each
 * view up by id in source and casts it into the holder's field, and unbind sets the same five
 * fields back to null. The order number and products ids are the same ones bound by
 * OrderDetailActivity's binder.
 */
package com.pelnerex.ra.ui.order;

import android.view.View;

import butterknife.ButterKnife;

public class OrdersAdapter$OrderViewHolder$$ViewBinder<T extends OrdersAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the holder's constructor, so it runs once for each item
   * view the adapter creates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624072, "field 'orderNumberView'");
    target.orderNumberView = finder.castView(view, 2131624072, "field 'orderNumberView'");
    view = finder.findRequiredView(source, 2131624161, "field 'statusView'");
    target.statusView = finder.castView(view, 2131624161, "field 'statusView'");
    view = finder.findRequiredView(source, 2131624162, "field 'createdView'");
    target.createdView = finder.castView(view, 2131624162, "field 'createdView'");
    view = finder.findRequiredView(source, 2131624076, "field 'productsView'");
    target.productsView = finder.castView(view, 2131624076, "field 'productsView'");
    view = finder.findRequiredView(source, 2131624069, "field 'totalCountView'");
    target.totalCountView = finder.castView(view, 2131624069, "field 'totalCountView'");
  }

  @Override public void unbind(T target) {
    target.orderNumberView = null;
    target.statusView = null;
    target.createdView = null;
    target.productsView = null;
    target.totalCountView = null;
  }
}
