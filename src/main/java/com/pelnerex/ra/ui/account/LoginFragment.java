/*
 * Login screen that mirrors the phone, password and captcha inputs into strings, validates them on
 * the login click, hashes the password with SHA-256 and sends a login request. A LOGIN_EXCEPTION
 * service error reveals the captcha layout; from then on each login uses the "login_with_captcha"
 * action and requires a valid captcha. Requesting an SMS captcha starts a 60-second countdown on
 * the button. The captchaRequesting and loginRequesting flags block duplicate requests. An SMS
 * receiver built with this fragment's LoginHandler is registered while the view exists, and
 * onDestroyView cancels all three subscriptions, resets the flags and unregisters it.
 */
package com.pelnerex.ra.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.data.c.CountdownSubscriber;
import com.pelnerex.ra.sms.SmsReceiver;
import com.pelnerex.ra.ui.BaseFragment;
import com.pelnerex.ra.util.DisplayUtils;
import com.pelnerex.ra.util.HashUtils;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.util.Validator;
import com.pelnerex.ra.data.api.model.request.LoginRequest;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class LoginFragment extends BaseFragment {

    @Override public String getScreenName() {
        return "login";
    }

    @Bind(R.id.phone_number) EditText phoneNumberView;

    /**
     * Holds the password; its text is hashed in login() before it is sent.
     */
    @Bind(R.id.login_verification_code_input) EditText passwordView;

    @Bind(R.id.login_verification_code_get) TextView getCaptchaView;

    @Bind(R.id.captcha) EditText captchaView;

    @Bind(R.id.captcha_layout) LinearLayout captchaLayout;

    @Bind(R.id.account_bottom_view) ImageView accountBottomView;

    /**
     * These three strings stay null until their field's first text change, and the text watchers
     * keep them equal to the field contents.
     */
    private String phoneNumber;

    private String password;

    private String captcha;

    /**
     * Stays true from the captcha request until the countdown finishes, so the button cannot start
     * a second request during that time.
     */
    boolean captchaRequesting = false; //是否正在请求验证码

    Subscription countdownSubscription;

    /**
     * Set in login() and cleared in the login subscriber's onDone and in onDestroyView().
     */
    boolean loginRequesting = false;

    private Subscription captchaSubscription;

    private Subscription loginSubscription;

    /**
     * Rebuilt on each login click; onLogin sets the action on it and login() adds the phone, hash
     * and captcha.
     */
    private LoginRequest.Builder loginRequestBuilder;

    private final LoginHandler handler = new LoginHandler(this);

    /**
     * The receiver is given the handler, so whatever it posts goes through LoginHandler to this
     * fragment's captcha field.
     */
    private final SmsReceiver smsReceiver = new SmsReceiver(handler);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Size derived from a 1080×366 reference at base width 1080; with resize, centerCrop fills
        // exactly that size and crops the overflow.
        Point point =
                DisplayUtils.scaleSize(getActivity(), new Point(1080, 366),
                        1080);
        picasso.load(R.drawable.icon_account_bottom)
                .resize(point.x, point.y)
                .centerCrop()
                .into(accountBottomView);

        // Must stay paired with unregisterReceiver in onDestroyView(). The receiver was built with
        // this fragment's handler.
        getActivity().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

        // ButterKnife.bind ran above, so setText fires the phone watcher and fills phoneNumber;
        // setSelection puts the cursor at the end of the text.
        String phone = userSession.getPhoneNumber();
        if (!StringUtils.isEmpty(phone)) {
            phoneNumberView.setText(phone);
            phoneNumberView.setSelection(phone.length());
        }
    }

    @OnTextChanged(value = R.id.phone_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void phoneNumberAfterTextChanged(Editable editable) {
        phoneNumber = editable.toString();
    }

    @OnTextChanged(value = R.id.login_verification_code_input,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void passwordAfterTextChanged(Editable editable) {
        password = editable.toString();
    }

    @OnTextChanged(value = R.id.captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void captchaAfterTextChanged(Editable editable) {
        captcha = editable.toString();
    }

    @OnClick(R.id.login_forget_password) void onForgetPassword() {
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.identity_number_login) void onIdentityNumberLogin() {
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, IdentityLoginActivity.class));
    }

    @OnClick(R.id.login_verification_code_get) void onGetCaptcha() {
        // Gets no further than a toast when the number is invalid, so the captcha request and its
        // countdown start only for a number that passes the validator.
        if (Validator.isValidPhoneNumber(phoneNumber)) {
            requestCaptcha();
        } else {
            ToastUtils.show(R.string.invalid_phone_number);
        }
    }

    @OnClick(R.id.login) void onLogin() {
        if (!Validator.isValidPhoneNumber(phoneNumber)) {
            ToastUtils.show(R.string.invalid_phone_number);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(R.string.password_hint);
            return;
        }

        // A fresh builder per attempt keeps an action from an earlier attempt from carrying over.
        loginRequestBuilder = new LoginRequest.Builder();
        // The captcha layout is visible only after a LOGIN_EXCEPTION error, and nothing in this
        // class hides it again.
        if (captchaLayout.getVisibility() == View.VISIBLE) {
            loginRequestBuilder.action("login_with_captcha");
            if (!Validator.isValidCaptcha(captcha)) {
                ToastUtils.show(R.string.invalid_captcha);
                return;
            }
        } else {
            loginRequestBuilder.action("login");
            // Clearing the string keeps an earlier captcha out of a plain login request; the
            // field's text is left as it is.
            captcha = null;
        }
        login();
    }

    /**
     * Enabled shows the get-code label in blue; disabled shows the remaining seconds with the
     * unavailable colour and background.
     */
    private void updateCaptchaButton(boolean enabled, int seconds) {
        getCaptchaView.setText(enabled ? getString(R.string.get_sms_code) : String.valueOf(seconds));
        getCaptchaView.setEnabled(enabled);
        ColorStateList stateList =
                ContextCompat.getColorStateList(getActivity(),
                        enabled ? R.color.common_blue : R.color.unavailable_text);
        getCaptchaView.setTextColor(stateList);
        getCaptchaView.setBackgroundResource(enabled ? R.drawable.sms_button
                : R.drawable.sms_button_unavaiable);
    }

    private void requestCaptcha() {
        if (!captchaRequesting) {
            captchaRequesting = true;
            showLoading();

            captchaSubscription = appComponent.captchaService().loginCaptcha(phoneNumber).subscribe(
                    new CancelableApiSubscriber<Response>(app) {
                        @Override public void onStart() {
                            hideLoading();
                        }

                        @Override public void onCompleted() {
                            super.onCompleted();
                            // onNext runs before onCompleted, so the field is cleared after the
                            // countdown has already started.
                            captchaView.getText().clear();
                        }

                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            // Resetting the flag lets the user retry at once, because no countdown
                            // was started.
                            captchaRequesting = false;
                        }

                        @Override public void onNext(Response response) {
                            hideLoading();
                            // 60 second countdown before the code can be requested again
                            countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                                    .take(60)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CountdownSubscriber<Long>() {
                                        // Runs after the 60th tick. Besides onError and
                                        // onDestroyView(), this is the only place that clears
                                        // captchaRequesting.
                                        @Override public void onCompleted() {
                                            captchaRequesting = false;
                                            updateCaptchaButton(true, -1);
                                        }

                                        @Override public void onNext(Long aLong) {
                                            // interval emits 0 to 59, one per second, so the
                                            // button shows 59 after the first second and 0 after
                                            // the sixtieth, then onCompleted enables it again.
                                            updateCaptchaButton(false, 60 - aLong.intValue() - 1);
                                        }
                                    });
                        }
                    });
        }
    }

    /** 发送登录请求 */
    private void login() {

        // If hashing fails, the exception is logged and the method returns without a toast or a
        // request.
        String encryptedPswd = null;
        try {
            encryptedPswd = HashUtils.sha256(password);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Timber.w("Can not encrypt " + e.getMessage());
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(encryptedPswd)) {
            return;
        }

        // The flag is checked after hashing, so a duplicate click is dropped once the first
        // request is in flight.
        if (loginRequesting) {
            return;
        }
        loginRequesting = true;
        showLoading();

        // captcha is null here for the plain "login" action, set so in onLogin.
        final LoginRequest request = loginRequestBuilder.phoneNumber(phoneNumber)
                .password(encryptedPswd)
                .captcha(captcha)
                .build();
        loginSubscription =
                appComponent.accountService().login(request).subscribe(new CancelableApiSubscriber<User>(app) {
                    @Override public void onDone() {
                        hideLoading();
                        loginRequesting = false;
                    }

                    @Override public void onServiceError(com.pelnerex.ra.data.api.model.Error error) {
                        // Only this error type changes the form; any other service error leaves
                        // the captcha layout as it is.
                        if ("LOGIN_EXCEPTION".equals(error.type)) {
                            captchaLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override public void onNext(User user) {
                        // The user is saved before navigation, which finishes the hosting
                        // activity.
                        userSession.saveUser(user);
                        LoginNavigator.navigateAfterLogin(user, getActivity());
                    }
                });
    }

    /**
     * Subscriptions are cancelled first so their callbacks cannot touch views after unbind.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        captchaRequesting = false;
        loginRequesting = false;
        // The button is reset before ButterKnife.unbind because unbinding nulls getCaptchaView.
        updateCaptchaButton(true, -1);

        getActivity().unregisterReceiver(smsReceiver);
        // After the receiver is unregistered, pending handler messages are dropped so none reaches
        // the fragment once its views are unbound.
        handler.removeCallbacksAndMessages(null);

        ButterKnife.unbind(this);
    }
}
