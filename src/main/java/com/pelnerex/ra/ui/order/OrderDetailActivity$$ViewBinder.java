/*
 * Connects an OrderDetailActivity to ten views in its layout. bind finds each view by resource id
 * in source and casts it into the matching target field, and unbind sets every one of those fields
 * back to null. The order number and products lookups use the same ids as the binder for the
 * orders list holder.
 */
package com.pelnerex.ra.ui.order;

import android.view.View;

import butterknife.ButterKnife;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup labels which field is being filled, so a failed lookup can be
   * traced to that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewContainer is bound here like the plain text views, and the activity later switches its
    // displayed child between loading, content, empty and error.
    view = finder.findRequiredView(source, 2131624071, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, 2131624071, "field 'viewContainer'");
    view = finder.findRequiredView(source, 2131624072, "field 'orderNumberView'");
    target.orderNumberView = finder.castView(view, 2131624072, "field 'orderNumberView'");
    view = finder.findRequiredView(source, 2131624073, "field 'orderStatusView'");
    target.orderStatusView = finder.castView(view, 2131624073, "field 'orderStatusView'");
    view = finder.findRequiredView(source, 2131624074, "field 'consumerUsernameView'");
    target.consumerUsernameView = finder.castView(view, 2131624074, "field 'consumerUsernameView'");
    view = finder.findRequiredView(source, 2131624075, "field 'consumerPhoneNumberView'");
    target.consumerPhoneNumberView = finder.castView(view, 2131624075, "field 'consumerPhoneNumberView'");
    view = finder.findRequiredView(source, 2131624076, "field 'productsView'");
    target.productsView = finder.castView(view, 2131624076, "field 'productsView'");
    view = finder.findRequiredView(source, 2131624077, "field 'downPaymentView'");
    target.downPaymentView = finder.castView(view, 2131624077, "field 'downPaymentView'");
    view = finder.findRequiredView(source, 2131624078, "field 'loanAmountView'");
    target.loanAmountView = finder.castView(view, 2131624078, "field 'loanAmountView'");
    view = finder.findRequiredView(source, 2131624079, "field 'amountDetailView'");
    target.amountDetailView = finder.castView(view, 2131624079, "field 'amountDetailView'");
    view = finder.findRequiredView(source, 2131624080, "field 'uploadView'");
    target.uploadView = finder.castView(view, 2131624080, "field 'uploadView'");
  }

  /**
   * Only the target's references are dropped; the views themselves and their state are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.viewContainer = null;
    target.orderNumberView = null;
    target.orderStatusView = null;
    target.consumerUsernameView = null;
    target.consumerPhoneNumberView = null;
    target.productsView = null;
    target.downPaymentView = null;
    target.loanAmountView = null;
    target.amountDetailView = null;
    target.uploadView = null;
  }
}
