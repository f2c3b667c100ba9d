/*
 * Fills IdentityLoginActivity's three color fields from the resources of source's context; the
 * activity binds no views, so unbind has nothing to clear.
 */
package com.pelnerex.ra.ui.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnerex.ra.R;

public class IdentityLoginActivity$$ViewBinder<T extends IdentityLoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.accountBackground = res.getColor(R.color.account_background);
    target.appbarBackground = res.getColor(R.color.name_appbar_background);
    target.labelColor = res.getColor(R.color.account_primary_txt_color);
  }

  @Override public void unbind(T target) {
  }
}
