/*
 * Hosts the registration screen: it colours the title text, title bar and content frame with three
 * bound colours, sets the back icon and the title, and adds a RegisterFragment to the content
 * container.
 */
package com.pelnerex.ra.ui.account;

import android.os.Bundle;

import butterknife.BindColor;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.util.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

public final class RegisterActivity extends BaseContentActivity {

    @BindColor(R.color.common_white) int accountBackground;

    @BindColor(R.color.common_black) int appbarBackground;

    @BindColor(R.color.common_blue) int titleColor;

    @Override public String getScreenName() {
        return "register";
    }

    /**
     * Returns false to the base class, so this screen does not require authentication.
     */
    @Override protected boolean isAuthRequired() {
        return false;
    }

    @Override protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // Binds the colours read below; the fragment's views are bound by the fragment.
        bindViews();

        initToolbar();
        setLeftIconRes(R.drawable.ic_back_blue);
        titleText.setTextColor(titleColor);
        titleBar.setBackgroundColor(appbarBackground);
        contentFrame.setBackgroundColor(accountBackground);
        setTitle(R.string.register);

        // Turns off the analytics agent's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);

        // commit() is asynchronous, so the fragment attaches after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.content, new RegisterFragment()).commit();
    }

    /**
     * The title view's click is recorded before the default back handling runs.
     */
    @Override public void onLeftClick() {
        AnalyticsUtil.trackClick(titleText);
        super.onLeftClick();
    }
}
