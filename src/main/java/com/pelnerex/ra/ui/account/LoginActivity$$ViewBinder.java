/*
 * Reads three color resources from the source's context into the activity's int fields at bind
 * time. No views are held, so unbind has nothing to clear.
 */
package com.pelnerex.ra.ui.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnerex.ra.R;

public class LoginActivity$$ViewBinder<T extends com.pelnerex.ra.ui.account.LoginActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.accountBackground = res.getColor(R.color.account_background);
    target.appbarBackground = res.getColor(R.color.appbar_bg);
    target.labelColor = res.getColor(R.color.gray_05);
  }
  @Override
  public void unbind(T target) {
  }
}
