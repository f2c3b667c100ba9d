/*
 * Base screen that wraps the activity content in a frame supplied by the UI settings and inflates
 * a shared layout with a title bar and a body container. Subclasses put their own layout into the
 * body. The title-bar setters switch each side between a text and an icon, and route clicks to
 * onLeftClick and onRightClick, which subclasses override. It also keeps one lazily built loading
 * dialog and a double-press-to-exit helper that clears the session and finishes every tracked
 * activity.
 */
package com.pelnerex.ra.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.misc.LoadingDialog;
import com.pelnerex.ra.util.ApiConfig;
import com.pelnerex.ra.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseContentActivity extends AuthActivity implements View.OnClickListener {
    private long lastBackPressTime = 0L;

    protected FrameLayout contentFrame;
    protected RelativeLayout titleBar;
    protected FrameLayout bodyContainer;
    protected ImageView leftIcon;
    protected TextView leftText;
    protected TextView rightText;
    protected TextView titleText;
    protected ImageView rightIcon;
    protected LoadingDialog loadingDialog;
    protected LayoutInflater inflater;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Runs only after AuthActivity's login check has passed; every other view field is looked
        // up inside this frame, so the inflate and lookups below must follow it.
        contentFrame = (FrameLayout) ApiConfig.getUiSettings().wrap(this);

        inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_with_title_bar, contentFrame);

        // inflateContent and addContent both put subclass views into this container, not into
        // contentFrame.
        bodyContainer = (FrameLayout) contentFrame.findViewById(R.id.body);
        initToolbar();
    }

    /**
     * Finds the title-bar views and puts the default back icon on the left.
     */
    protected void initToolbar() {
        titleBar = (RelativeLayout) contentFrame.findViewById(R.id.title_bar);
        leftIcon = (ImageView) contentFrame.findViewById(R.id.left_icon);
        leftText = (TextView) contentFrame.findViewById(R.id.left_text);
        rightText = (TextView) contentFrame.findViewById(R.id.right_text);
        titleText = (TextView) contentFrame.findViewById(R.id.title);
        rightIcon = (ImageView) contentFrame.findViewById(R.id.right_icon);
        // The back icon shows by default, and with the default onLeftClick a tap on it finishes
        // the activity.
        setLeftIconRes(R.drawable.toolbar_icon_back_default);
    }

    /**
     * Must run after initContent so that inflater and bodyContainer are set; binding is redone on
     * every call, so newly added views get their fields.
     */
    protected void inflateContent(int layoutId) {
        inflater.inflate(layoutId, bodyContainer);
        bindViews();
    }

    protected void addContent(View view) {
        bodyContainer.addView(view);
        bindViews();
    }

    /**
     * Binds annotated fields of this activity only against views inside the body, so views outside
     * it, such as the title bar, are not found this way.
     */
    protected void bindViews() {
        ButterKnife.bind(this, bodyContainer);
    }

    /**
     * Detaches the title bar and zeroes the body's top margin so no space is left above the body;
     * the title-bar fields still refer to the detached views.
     */
    protected void removeTitleBar() {
        contentFrame.removeView(titleBar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
        params.topMargin = 0;
        bodyContainer.setLayoutParams(params);
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        userSession.clear();
        MobclickAgent.onKillProcess(this);
        activityStack.finishAll();
    }

    /**
     * Two presses within 1500 ms exit the app: a press at 10000 ms shows a toast and stores 10000,
     * a second press at 11200 ms (gap 1200) exits, while one at 11600 ms (gap 1600) only toasts
     * again. elapsedRealtime is monotonic, so changes to the wall clock cannot affect the gap.
     */
    protected void handleBackPress() {
        long pressTime = SystemClock.elapsedRealtime();

        if ((pressTime - lastBackPressTime) >= 1500L) {
            ToastUtils.show(R.string.pref_summary_to_exit);
            lastBackPressTime = pressTime;
        } else {
            exitApp();
        }
    }

    /**
     * 控制Title栏文字、图标的点击
     */
    @Override
    public void onClick(View v) {
        // Only the four title-bar ids are handled, and any other view using this listener is
        // ignored; the text and icon on the same side share one handler.
        switch (v.getId()) {
            case R.id.left_icon:
            case R.id.left_text:
                onLeftClick();
                break;
            case R.id.right_icon:
            case R.id.right_text:
                onRightClick();
                break;
        }
    }

    /**
     * By default the left control closes this screen; subclasses override this to change it.
     */
    public void onLeftClick() {
        finish();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onRightClick() {

    }

    /**
     * 设置左标题文字
     */
    public void setLeftText(CharSequence text) {
        // The null check covers calls made before the title bar is found; non-empty text hides the
        // left icon so only one left control shows, while empty or null text hides just the text
        // and leaves the icon as it was.
        if (leftText != null) {
            if (TextUtils.isEmpty(text)) {
                leftText.setVisibility(View.GONE);
            } else {
                leftText.setText(text);
                leftText.setOnClickListener(this);
                leftText.setVisibility(View.VISIBLE);
                leftIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右标题文字
     */
    public void setRightText(CharSequence text) {
        // Same rule as the left side: empty text hides only the text, and non-empty text replaces
        // the right icon.
        if (rightText != null) {
            if (TextUtils.isEmpty(text)) {
                rightText.setVisibility(View.GONE);
            } else {
                rightText.setText(text);
                rightText.setOnClickListener(this);
                rightText.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param resId String resource id
     */
    public void setRightTextRes(int resId) {
        setRightText(getResources().getText(resId));
    }

    /**
     * 设置左图标
     */
    public void setLeftIcon(Drawable icon) {
        // A null drawable hides only the icon; any other drawable replaces the left text.
        if (leftIcon != null) {
            if (icon == null) {
                leftIcon.setVisibility(View.GONE);
            } else {
                leftIcon.setImageDrawable(icon);
                leftIcon.setOnClickListener(this);
                leftIcon.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param resId drawable resource id
     */
    public void setLeftIconRes(int resId) {
        setLeftIcon(ContextCompat.getDrawable(this, resId));
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Unlike the other setters, this has no null check, so it must only be called after
        // initToolbar has set titleText.
        titleText.setText(title);
    }

    /**
     * @param resId String resource id
     */
    @Override
    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    /**
     * 设置右图标
     */
    public void setRightIcon(Drawable icon) {
        if (rightIcon != null) {
            if (icon == null) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setImageDrawable(icon);
                rightIcon.setOnClickListener(this);
                rightIcon.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param resId drawable resource id
     */
    public void setRightIconRes(int resId) {
        setRightIcon(ContextCompat.getDrawable(this, resId));
    }

    /**
     * 显示加载进度条
     */
    public void showLoading() {
        // The dialog is created on first use and reused after that, so repeated calls show the
        // same dialog.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * 隐藏加载进度条
     */
    public void hideLoading() {
        // Does nothing if showLoading has never been called.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
