/*
 * Lets a user reset a forgotten password by entering a username, identity number, phone number,
 * new password and an SMS captcha. Watchers copy every input into String fields as it changes.
 * onGetCaptcha and onForgetPassword validate those copies and then call requestCaptcha or
 * submitForgetPassword, each of which subscribes to a service call guarded by a boolean flag, so a
 * second tap while one is running is ignored. A successful captcha request starts a 60-second
 * countdown on the captcha button, during which another request is blocked. initContent registers
 * an SMS receiver, and onDestroy cancels the subscriptions, unregisters the receiver and unbinds
 * the views.
 */
package com.pelnerex.ra.ui.account;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.sms.SmsReceiver;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.util.AnalyticsUtil;
import com.pelnerex.ra.util.DisplayUtils;
import com.pelnerex.ra.util.HashUtils;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.util.Validator;
import com.pelnerex.ra.data.api.model.request.ForgetPasswordRequest;
import com.pelnerex.ra.ui.widget.DisableClipboardEditText;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class ForgetPasswordActivity extends BaseContentActivity {

    /**
     * Filled by the view binder and nulled by its unbind, so these are usable only between binding
     * and the unbind call at the end of onDestroy.
     */
    @Bind(R.id.phone_number) EditText phoneNumberView;
    @Bind(R.id.password) DisableClipboardEditText passwordView;
    @Bind(R.id.show_password) ImageView showPasswordView;
    @Bind(R.id.captcha) EditText captchaView;
    @Bind(R.id.get_captcha) TextView getCaptchaView;
    @Bind(R.id.account_bottom) ImageView accountBottomView;

    /**
     * Colors used by initContent to style the title bar, the title text and the content
     * background.
     */
    @BindColor(R.color.account_primary_txt_color) int titleColor;
    @BindColor(R.color.account_background) int accountBackground;
    @BindColor(R.color.name_appbar_background) int appbarBackground;

    /**
     * Latest text of each input, copied by the after-text-changed callbacks; each stays null until
     * its field first changes, and these copies, not the views, are what gets validated and sent.
     */
    private String username;
    private String identityNumber;
    private String phoneNumber;
    private String password;
    private String captcha;

    /**
     * Starts hidden and flips on every show-password tap.
     */
    private boolean passwordVisible = false;
    /**
     * The 60-tick countdown started after a captcha is sent, kept so onDestroy can stop it.
     */
    Subscription countdownSubscription;

    private Subscription captchaSubscription;

    /**
     * Set when a captcha request starts and cleared only when the countdown completes, the request
     * errors, or onDestroy runs, so no second request can start during the whole countdown.
     */
    boolean captchaRequesting = false;

    /**
     * Blocks duplicate submits. It is cleared in onDone, after success or error, and in onDestroy.
     */
    boolean submitting = false;

    private Subscription forgetPasswordSubscription;

    /**
     * Passed to the SMS receiver; onDestroy clears its queued messages.
     */
    private final ForgetPasswordHandler handler = new ForgetPasswordHandler(this);

    private final SmsReceiver smsReceiver = new SmsReceiver(handler);

    @Override
    public String getScreenName() {
        return "forget_password";
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        setTitle(R.string.forget_password);
        inflateContent(R.layout.activity_forget_password);

        titleBar.setBackgroundColor(appbarBackground);
        contentFrame.setBackgroundColor(accountBackground);
        setLeftIconRes(R.drawable.btn_back);
        titleText.setTextColor(titleColor);

        // The bottom image is resized to the size DisplayUtils.scaleSize derives from a 1080 by
        // 366 reference at width 1080, then center-cropped into accountBottomView.
        final Point size = DisplayUtils.scaleSize(this, new Point(1080, 366), 1080);
        picasso.load(R.drawable.account_bottom)
                .resize(size.x, size.y)
                .centerCrop()
                .into(accountBottomView);

        // prefill the saved phone number
        String phoneNumber = userSession.getPhoneNumber();
        // setText fires the phone watcher, so the phoneNumber field is filled too and a captcha
        // can be requested without retyping; the cursor is then placed after the last digit.
        if (!StringUtils.isEmpty(phoneNumber)) {
            phoneNumberView.setText(phoneNumber);
            phoneNumberView.setSelection(phoneNumber.length());
        }

        // Listens for incoming SMS broadcasts; this must stay paired with unregisterReceiver in
        // onDestroy, which throws if the receiver was not registered.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    public void onLeftClick() {
        // Records an analytics click against the title view before the base class handles the left
        // action.
        AnalyticsUtil.trackClick(titleText);
        super.onLeftClick();
    }

    @OnTextChanged(value = R.id.username,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void usernameAfterTextChanged(Editable s) {
        this.username = s.toString();
    }

    @OnTextChanged(value = R.id.identity_number,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void identityNumberAfterTextChanged(Editable s) {
        this.identityNumber = s.toString();
    }

    @OnTextChanged(value = R.id.phone_number,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void phoneNumberAfterTextChanged(Editable s) {
        this.phoneNumber = s.toString();
    }

    @OnTextChanged(value = R.id.password,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void passwordAfterTextChanged(Editable s) {
        this.password = s.toString();
    }

    @OnTextChanged(value = R.id.captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void captchaAfterTextChanged(Editable s) {
        this.captcha = s.toString();
    }

    @OnClick(R.id.show_password)
    void onShowPassword() {
        passwordVisible = !passwordVisible;
        TransformationMethod method = passwordVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance();
        passwordView.setTransformationMethod(method);

        int drawableId = passwordVisible ? R.drawable.btn_show_password_click : R.drawable.btn_show_password_normal;
        showPasswordView.setImageResource(drawableId);

        // Swapping the transformation method moves the cursor, so it is put back at the end of the
        // text.
        passwordView.setSelection(passwordView.getText().length());
    }

    @OnClick(R.id.get_captcha)
    void onGetCaptcha() {
        // Only the phone number is checked here; an invalid one shows a toast and sends nothing.
        if (Validator.isValidPhoneNumber(phoneNumber)) {
            requestCaptcha();
        } else {
            ToastUtils.show(R.string.phone_error_tip);
        }
    }

    @OnClick(R.id.forget_password)
    void onForgetPassword() {
        // Checks run in form order and stop at the first failure, so only one error toast shows;
        // for example, a valid username with an invalid identity number shows
        // identity_number_error_tip and never checks the phone.
        if (!Validator.isValidUsername(username)) {
            ToastUtils.show(R.string.username_error_tip);
        } else if (!Validator.isValidIdentityNumber(this.identityNumber)) {
            ToastUtils.show(R.string.identity_number_error_tip);
        } else if (!Validator.isValidPhoneNumber(phoneNumber)) {
            ToastUtils.show(R.string.phone_error_tip);
        } else if (!Validator.isValidPassword(password)) {
            ToastUtils.show(R.string.password_error_tip);
        } else if (!Validator.isValidCaptcha(captcha)) {
            ToastUtils.show(R.string.captcha_error_tip);
        } else {
            submitForgetPassword();
        }
    }

    /**
     * With enabled true the button reads reget_captcha in the primary color on the green
     * background and countdown is ignored (callers pass -1); with false it shows the countdown
     * number in the hint color on the disabled background and cannot be tapped.
     */
    private void updateCaptchaButton(boolean enabled, int countdown) {
        String buttonText = enabled ? getString(R.string.reget_captcha) : String.valueOf(countdown);
        getCaptchaView.setText(buttonText);
        getCaptchaView.setEnabled(enabled);

        int textColorRes = (enabled ? R.color.account_primary_txt_color : R.color.account_hint_text_color);
        ColorStateList textColor = ContextCompat.getColorStateList(this, textColorRes);
        getCaptchaView.setTextColor(textColor);

        getCaptchaView.setBackgroundResource(enabled ? R.drawable.btn_green_background : R.drawable.btn_green_background_disable);
    }

    private void requestCaptcha() {
        // On success the guard is not released here but only when the countdown finishes.
        if (!captchaRequesting) {
            captchaRequesting = true;

            showLoading();
            captchaSubscription = appComponent.captchaService()
                    .forgetPasswordCaptcha(phoneNumber)
                    .subscribe(new CancelableApiSubscriber<Response>(app) {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Clears any earlier captcha as the new request starts, so a stale
                            // code is not submitted.
                            captchaView.getText().clear();
                        }

                        @Override
                        public void onNext(Response response) {
                            hideLoading();

                            // count down 60 seconds before the captcha can be requested again
                            countdownSubscription = Observable
                                    .interval(1L, TimeUnit.SECONDS)
                                    .take(60)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CancelableApiSubscriber<Long>(app) {

                                        @Override
                                        public void onCompleted() {
                                            // Only here, after all 60 ticks, does a successful
                                            // request release the guard.
                                            ForgetPasswordActivity.this.captchaRequesting = false;
                                            updateCaptchaButton(true, -1);
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            updateCaptchaButton(false, 60 - aLong.intValue() - 1);
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            // An error releases the guard at once so the user can retry, and no
                            // countdown runs.
                            captchaRequesting = false;
                        }

                        @Override
                        public void onCompleted() {
                            // Loading was already hidden in onNext; this call also covers a
                            // completion that had no onNext.
                            hideLoading();
                        }
                    });
        }
    }

    private void submitForgetPassword() {
        // submitting is set only once hashing succeeds; if SHA-256 fails the error is logged,
        // encryptedPassword stays null, and nothing is sent or shown to the user.
        if (!submitting) {
            String encryptedPassword = null;
            try {
                encryptedPassword = HashUtils.sha256(password);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                Timber.w("Can not encrypt " + e.getMessage());
                e.printStackTrace();
            }

            if (!StringUtils.isEmpty(encryptedPassword)) {
                submitting = true;

                showLoading();
                // Every field except the password goes out as typed; the password is replaced by
                // its SHA-256 digest from HashUtils.
                ForgetPasswordRequest request = new ForgetPasswordRequest.Builder()
                        .username(username)
                        .identityNumber(identityNumber)
                        .password(encryptedPassword)
                        .phoneNumber(phoneNumber)
                        .captcha(captcha)
                        .build();
                forgetPasswordSubscription = appComponent.accountService()
                        .forgetPassword(request)
                        .subscribe(new CancelableApiSubscriber<Response>(app) {
                            @Override
                            public void onNext(Response response) {
                                // On success the user is told and the screen closes, which leads
                                // to onDestroy and its cleanup.
                                ToastUtils.show(R.string.reset_password_success);

                                finish();
                            }

                            @Override
                            public void onDone() {
                                hideLoading();

                                submitting = false;
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each subscription is stopped only if it exists and is still active, so pending callbacks
        // no longer reach views that are about to be unbound.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }

        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }

        if (forgetPasswordSubscription != null && !forgetPasswordSubscription.isUnsubscribed()) {
            forgetPasswordSubscription.unsubscribe();
        }

        captchaRequesting = false;
        submitting = false;

        // reset captcha button
        updateCaptchaButton(true, -1);

        // Pairs with the single registerReceiver call in initContent.
        unregisterReceiver(smsReceiver);
        // A null token removes every pending callback and message for this handler.
        handler.removeCallbacksAndMessages(null);

        // Must stay last: it nulls getCaptchaView, which the button reset above still uses.
        ButterKnife.unbind(this);
    }
}
