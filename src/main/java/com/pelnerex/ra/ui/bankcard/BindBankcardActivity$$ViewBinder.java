/*
 * Binds BindBankcardActivity's views for ButterKnife. Each required view is found by id in the
 * source, cast and stored in the matching field of the target. Two of the views get click
 * listeners that call onBankAddress and onBindBankcard. unbind nulls the stored fields, while the
 * listeners stay on their views. The text passed with each lookup names the field or method in the
 * error raised when that view is absent.
 */
package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class BindBankcardActivity$$ViewBinder<T extends BindBankcardActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624037, "field 'provinceView' and method 'onBankAddress'");
    target.provinceView = finder.castView(view, 2131624037, "field 'provinceView'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onBankAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBankAddress();
      }
    });
    view = finder.findRequiredView(source, 2131624038, "field 'codeView'");
    target.codeView = finder.castView(view, 2131624038, "field 'codeView'");
    view = finder.findRequiredView(source, 2131624040, "field 'nameView'");
    target.nameView = finder.castView(view, 2131624040, "field 'nameView'");
    view = finder.findRequiredView(source, 2131624041, "field 'typeView'");
    target.typeView = finder.castView(view, 2131624041, "field 'typeView'");
    view = finder.findRequiredView(source, 2131624039, "field 'bankcardIconView'");
    target.bankcardIconView = finder.castView(view, 2131624039, "field 'bankcardIconView'");
    view = finder.findRequiredView(source, 2131624042, "field 'supportBankcardView'");
    target.supportBankcardView = finder.castView(view, 2131624042, "field 'supportBankcardView'");
    // This view is only a click target and is kept in no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, 2131624043, "method 'onBindBankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBindBankcard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.provinceView = null;
    target.codeView = null;
    target.nameView = null;
    target.typeView = null;
    target.bankcardIconView = null;
    target.supportBankcardView = null;
  }
}
