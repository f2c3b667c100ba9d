/*
 * Connects a ProfileFragment to its inflated layout. bind looks up each required view in source,
 * casts it to the field's type and stores it on target. It then gives five rows debounced click
 * listeners that call target's matching methods. unbind pairs with bind and nulls only the nine
 * view fields, so target holds no views after the layout is gone, while the listeners stay on the
 * views themselves.
 */
package com.pelnerex.ra.ui.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pelnerex.ra.R;

/**
 * Binds the profile views and the click methods. The rows that only have a click method are not
 * kept in fields, so unbind clears just the view fields.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
  /**
   * finder decides how source is searched. Every lookup is required: a missing id makes
   * findRequiredView throw, and the quoted text, such as field 'usernameView', names the member in
   * that error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The same view variable is reused for each lookup. castView converts the view to the declared
    // field type, so a layout widget of the wrong class fails here rather than later.
    view = finder.findRequiredView(source, R.id.top_frame_border, "field 'topFrameBorderView'");
    target.topFrameBorderView = finder.castView(view, R.id.top_frame_border, "field 'topFrameBorderView'");
    view = finder.findRequiredView(source, R.id.username, "field 'usernameView'");
    target.usernameView = finder.castView(view, R.id.username, "field 'usernameView'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumberView'");
    target.phoneNumberView = finder.castView(view, R.id.phone_number, "field 'phoneNumberView'");
    view = finder.findRequiredView(source, R.id.identity_number, "field 'identityNumberView'");
    target.identityNumberView = finder.castView(view, R.id.identity_number, "field 'identityNumberView'");
    view = finder.findRequiredView(source, R.id.current_month_commission, "field 'currentMonthCommissionView'");
    target.currentMonthCommissionView = finder.castView(view, R.id.current_month_commission, "field 'currentMonthCommissionView'");
    view = finder.findRequiredView(source, R.id.current_month_orders, "field 'currentMonthOrdersView'");
    target.currentMonthOrdersView = finder.castView(view, R.id.current_month_orders, "field 'currentMonthOrdersView'");
    view = finder.findRequiredView(source, R.id.total_commission, "field 'totalCommissionView'");
    target.totalCommissionView = finder.castView(view, R.id.total_commission, "field 'totalCommissionView'");
    view = finder.findRequiredView(source, R.id.total_orders, "field 'totalOrdersView'");
    target.totalOrdersView = finder.castView(view, R.id.total_orders, "field 'totalOrdersView'");
    view = finder.findRequiredView(source, R.id.version_code, "field 'versionCodeView'");
    target.versionCodeView = finder.castView(view, R.id.version_code, "field 'versionCodeView'");
    // Click-only rows: the listener captures target and calls its method.
    // DebouncingOnClickListener lets one click through and drops others until the main thread
    // resets it, so a quick double tap runs listBankcards once.
    view = finder.findRequiredView(source, R.id.list_bankcards, "method 'listBankcards'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.listBankcards();
      }
    });
    view = finder.findRequiredView(source, R.id.update_password, "method 'updatePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updatePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.check_version, "method 'checkVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkVersion();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topFrameBorderView = null;
    target.usernameView = null;
    target.phoneNumberView = null;
    target.identityNumberView = null;
    target.currentMonthCommissionView = null;
    target.currentMonthOrdersView = null;
    target.totalCommissionView = null;
    target.totalOrdersView = null;
    target.versionCodeView = null;
  }
}
