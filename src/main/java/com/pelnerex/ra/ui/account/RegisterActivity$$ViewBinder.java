/*
 * Reads three colour resources through the source's context into RegisterActivity's int fields. No
 * views or listeners are bound, so unbind has nothing to clear.
 */
package com.pelnerex.ra.ui.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnerex.ra.R;

public class RegisterActivity$$ViewBinder<T extends com.pelnerex.ra.ui.account.RegisterActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Resources.getColor returns each colour as a packed ARGB int, ready for setTextColor or
    // setBackgroundColor.
    target.accountBackground = res.getColor(R.color.common_white);
    target.appbarBackground = res.getColor(R.color.common_black);
    target.titleColor = res.getColor(R.color.common_blue);
  }

  @Override public void unbind(T target) {
  }
}
