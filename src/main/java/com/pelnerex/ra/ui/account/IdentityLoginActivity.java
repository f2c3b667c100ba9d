/*
 * Hosts the identity login screen. initContent styles the shared title bar with colors and icons,
 * removes the body container's top margin, and adds an IdentityLoginFragment to body_container.
 * The right title-bar action opens RegisterActivity. The left one records an analytics click
 * before the base class's left-click handling.
 */
package com.pelnerex.ra.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindColor;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.ui.widget.ViewUtils;
import com.pelnerex.ra.util.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

public class IdentityLoginActivity extends BaseContentActivity {

    @BindColor(R.color.account_background) int accountBackground;
    @BindColor(R.color.name_appbar_background) int appbarBackground;
    @BindColor(R.color.account_primary_txt_color) int labelColor;

    @Override
    public String getScreenName() {
        return "identity_login";
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        bindViews();

        setLeftIconRes(R.drawable.btn_back);
        ViewUtils.setBackground(leftIcon, null);

        titleBar.setBackgroundColor(appbarBackground);
        contentFrame.setBackgroundColor(accountBackground);
        setRightIconRes(R.drawable.btn_register);
        setRightTextRes(R.string.auth_login_right_btn_lable);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setTextColor(labelColor);
        // rightText takes rightIcon's layout params, so both follow the same size and placement
        // rules.
        rightText.setLayoutParams(rightIcon.getLayoutParams());
        ViewUtils.setBackground(rightText, null);

        // The cast needs bodyContainer's layout params to be FrameLayout.LayoutParams; only the
        // top margin is changed before they are set back.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
        params.topMargin = 0;
        bodyContainer.setLayoutParams(params);

        // Turns off Umeng's automatic duration tracking for this activity.
        MobclickAgent.openActivityDurationTrack(false);

        // Adds the login fragment into body_container; commit schedules the transaction rather
        // than running it immediately.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.body_container, new IdentityLoginFragment())
                .commit();
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void onLeftClick() {
        AnalyticsUtil.trackClick(titleText);
        super.onLeftClick();
    }
}
