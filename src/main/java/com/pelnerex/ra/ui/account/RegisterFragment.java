/*
 * Runs the account registration screen. Text watchers and check listeners copy user input into
 * plain fields. The get-captcha button requests an SMS code and starts a 60-second countdown. The
 * register button validates every field in order, then hashes the password and sends one
 * RegisterRequest. The identity expiry comes either from a date picked in a dialog, stored as
 * yyyy-MM-dd, or from the long-term checkbox, which is sent as a fixed far date. Boolean flags
 * stop a second captcha or register call while one is in flight, and onDestroyView cancels all
 * three subscriptions and unregisters the SMS receiver added in onViewCreated.
 */
package com.pelnerex.ra.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.RegisterRequest;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.data.c.CountdownSubscriber;
import com.pelnerex.ra.sms.SmsReceiver;
import com.pelnerex.ra.ui.BaseFragment;
import com.pelnerex.ra.ui.html.HtmlActivity;
import com.pelnerex.ra.ui.widget.DisableClipboardEditText;
import com.pelnerex.ra.util.AnalyticsUtil;
import com.pelnerex.ra.util.ApiUrls;
import com.pelnerex.ra.util.DisplayUtils;
import com.pelnerex.ra.util.HashUtils;
import com.pelnerex.ra.util.NetworkUtil;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.util.Validator;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Holds two kinds of state: views bound by ButterKnife, valid only between onCreateView and
 * onDestroyView, and copies of the input that the validators and the request builder read instead
 * of the views.
 */
public final class RegisterFragment extends BaseFragment {

    /**
     * Length of the resend countdown in seconds. It is also the number of interval ticks taken, so
     * ticks 0 to 59 display 59 down to 0.
     */
    private static final int CAPTCHA_MAX_SECONDS = 60;

    /**
     * ARGB background for the date view while long-term validity is checked. The short value is
     * fully transparent, so unchecking removes the tint.
     */
    private static final int LONG_EXPIRE_DATE_COLOR = 0xFF91D4F4;
    private static final int SHORT_EXPIRE_DATE_COLOR = 0x00000000;

    @Bind(R.id.fragment_account_register_bottom)
    ImageView accountBottomView;

    @Bind(R.id.fragment_register_username)
    EditText usernameView;
    @Bind(R.id.fragment_register_identity_number)
    EditText identityNumberView;
    @Bind(R.id.fragment_register_expire_identity_date)
    TextView identityExpireDateView;
    @Bind(R.id.fragment_register_long_term_validity)
    CheckBox longTermValidityView;
    @Bind(R.id.fragment_register_phone_number)
    EditText phoneNumberView;
    @Bind(R.id.fragment_register_password)
    DisableClipboardEditText passwordView;
    @Bind(R.id.fragment_register_show_password)
    ImageView showPasswordView;
    @Bind(R.id.fragment_register_captcha)
    EditText captchaView;
    @Bind(R.id.fragment_register_agree_register_agreement)
    CheckBox agreeRegisterAgreementView;

    @Bind(R.id.fragment_register_get_captcha)
    TextView getCaptchaView;

    /**
     * Copies of the inputs, refreshed after each edit. Each stays null until its widget first
     * changes, and onRegister validates these rather than the views.
     */
    private String username;
    private String identityNumber;
    /**
     * Set only by the date dialog, as yyyy-MM-dd, and cleared to null when long-term validity is
     * checked. Null or empty means no usable date has been chosen.
     */
    String identityExpireDate;
    private boolean longTermValidity = false;
    private String phoneNumber;
    private String password;
    private boolean passwordVisible = false;
    private String captcha;
    private boolean agreementChecked = false;

    /**
     * Built on first use and then reused, so the picked date and the min/max limits carry over
     * between openings.
     */
    private DatePickerDialog identityExpireDialog;

    /**
     * Countdown started after a captcha request succeeds. It is kept so onDestroyView can stop it
     * before the views are unbound.
     */
    Subscription captchaCountdownSubscription;
    private Subscription captchaRequestSubscription;
    private Subscription registerSubscription;

    /**
     * In-flight guards. captchaRequesting stays true from the request through the whole countdown,
     * and registering stays true from submit until onDone.
     */
    boolean captchaRequesting = false;
    boolean registering = false;

    /**
     * The SMS receiver is built around this handler, and onDestroyView removes any messages still
     * queued on it.
     */
    private final RegisterHandler captchaHandler = new RegisterHandler(this);
    private final SmsReceiver smsReceiver = new SmsReceiver(captchaHandler);

    @Override
    public String getScreenName() {
        return "register";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer image is sized from a 1080 by 366 reference through DisplayUtils.scaleSize,
        // then centre-cropped into the view.
        Point imageSize = DisplayUtils.scaleSize(getActivity(), new Point(1080, 366), 1080);
        picasso.load(R.drawable.register_bottom_background)
                .resize(imageSize.x, imageSize.y).centerCrop().into(accountBottomView);

        // Registered here and unregistered in onDestroyView, and the two calls must stay paired,
        // because unregistering a receiver that was never registered throws.
        getActivity().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @OnTextChanged(value = R.id.fragment_register_username, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void usernameAfterTextChanged(Editable editable) {
        // toString copies the text, so this field does not change with later edits to the
        // Editable.
        username = editable.toString();
    }

    @OnTextChanged(value = R.id.fragment_register_identity_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void identityNumberAfterTextChanged(Editable editable) {
        identityNumber = editable.toString();
    }

    @OnTextChanged(value = R.id.fragment_register_phone_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void phoneNumberAfterTextChanged(Editable editable) {
        phoneNumber = editable.toString();
    }

    @OnTextChanged(value = R.id.fragment_register_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void passwordAfterTextChanged(Editable editable) {
        password = editable.toString();
    }

    @OnTextChanged(value = R.id.fragment_register_captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void captchaAfterTextChanged(Editable editable) {
        captcha = editable.toString();
    }

    @OnCheckedChanged(R.id.fragment_register_long_term_validity)
    void onLongTermValidity(boolean isChecked) {
        // Checking the box discards any picked date. Unchecking keeps whatever is stored, which is
        // the newly set date when the dialog did the unchecking.
        if (isChecked) {
            identityExpireDate = null;
        }

        int color = isChecked ? LONG_EXPIRE_DATE_COLOR : SHORT_EXPIRE_DATE_COLOR;
        identityExpireDateView.setBackgroundColor(color);

        // While checked, the date view is not clickable, so taps on it no longer open the dialog.
        identityExpireDateView.setClickable(!isChecked);
        longTermValidity = isChecked;
    }

    @OnCheckedChanged(R.id.fragment_register_agree_register_agreement)
    void onAgreeRegisterAgreement(boolean isChecked) {
        agreementChecked = isChecked;
    }

    @OnClick(R.id.fragment_register_expire_identity_date)
    void onSelectIdentityExpDate() {
        // Calendar.getInstance gives the current date and time, so both limits are fixed when the
        // dialog is first built, not each time it reopens.
        if (identityExpireDialog == null) {
            Calendar calendar = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            identityExpireDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT,
                    dateSetListener, year, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            DatePicker datePicker = identityExpireDialog.getDatePicker();

            // min date: tomorrow
            long datePlus = 1000 * 60 * 60 * 24;
            // Adds one day, 1000*60*60*24 = 86,400,000 ms, to the current instant, so today itself
            // cannot be picked.
            datePicker.setMinDate(calendar.getTimeInMillis() + datePlus);

            // max date: 20 years later
            calendar.set(year + 20, month, day);
            // calendar is moved to the same day and month 20 years ahead, and the one-day offset
            // is added again. Day D of month M in year Y therefore allows up to day D+1 in year
            // Y+20.
            datePicker.setMaxDate(calendar.getTimeInMillis() + datePlus);
        }

        // Hides the keyboard before the dialog is shown over the form.
        AnalyticsUtil.hideKeyboard(identityNumberView);
        identityExpireDialog.show();
    }

    @OnClick(R.id.fragment_register_show_password)
    void onShowPassword() {
        // The flag is flipped first. The transformation and icon below are both chosen from the
        // new value, so they always match each other.
        passwordVisible = !passwordVisible;

        TransformationMethod method = passwordVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance();
        passwordView.setTransformationMethod(method);

        int showPwdImage = passwordVisible ? R.drawable.ic_visibility_black_24dp : R.drawable.ic_visibility_off_black_24dp;
        showPasswordView.setImageResource(showPwdImage);

        // 不移动光标的话, 切换可见性时会自动把光标移动到最前面:
        passwordView.setSelection(passwordView.getText().length());
    }

    @OnClick(R.id.fragment_register_get_captcha)
    void onGetCaptcha() {
        // The phone number is checked before requesting, so an invalid number only shows a toast
        // and starts no request or countdown.
        if (Validator.isValidPhoneNumber(phoneNumber)) {
            requestCaptcha();
        } else {
            ToastUtils.show(R.string.toast_error_invalid_phone_number);
        }
    }

    @OnClick(R.id.fragment_register_agree_register_agreement_view)
    void registerAgreement() {
        // Opens the agreement page in HtmlActivity, passing its URL, title and name as extras and
        // require-authenticate as false.
        String agreementUrl = ApiUrls.getUrl("/agreement/account");

        Activity activity = getActivity();
        Intent intent = new Intent(activity, HtmlActivity.class);
        intent.putExtra("html-url", agreementUrl);
        intent.putExtra("title", getString(R.string.register_agreement));
        intent.putExtra("name", "agreement_register");
        intent.putExtra("require-authenticate", false);
        activity.startActivity(intent);
    }

    @OnClick(R.id.fragment_register_register)
    void onRegister() {
        // Checks run in screen order and stop at the first failure, so each tap shows at most one
        // toast. The expiry check passes when long-term validity is on or a date is stored, and
        // the network is checked last, just before submitting.
        if (!Validator.isValidUsername(username)) {
            ToastUtils.show(R.string.toast_error_invalid_username);
            return;
        }
        if (!Validator.isValidIdentityNumber(identityNumber)) {
            ToastUtils.show(R.string.toast_error_invalid_identity_number);
            return;
        }
        if (!longTermValidity && StringUtils.isEmpty(identityExpireDate)) {
            ToastUtils.show(R.string.toast_error_invalid_identity_exp_date);
            return;
        }
        if (!Validator.isValidPhoneNumber(phoneNumber)) {
            ToastUtils.show(R.string.toast_error_invalid_phone_number);
            return;
        }
        if (!Validator.isValidPassword(password)) {
            ToastUtils.show(R.string.toast_error_invalid_password);
            return;
        }
        if (!Validator.isValidCaptcha(captcha)) {
            ToastUtils.show(R.string.toast_error_invalid_captcha);
            return;
        }
        if (!agreementChecked) {
            ToastUtils.show(R.string.toast_error_unchecked_agreement);
            return;
        }
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtils.show(R.string.toast_error_no_network);
            return;
        }
        submitRegister();
    }

    // 选择身份证有效期后, 格式化为 yyyy-MM-dd:
    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // (month 从 0 开始)
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Builds the date by hand with zero padding. month is 0-based, so month < 9 means the
            // printed month+1 has one digit. For example, month 0, day 5 gives year-01-05, and
            // month 11, day 25 gives year-12-25.
            identityExpireDate = year + "-";
            if (month < 9) {
                identityExpireDate += "0";
            }

            identityExpireDate += (month + 1) + "-";
            if (dayOfMonth < 10) {
                identityExpireDate += "0";
            }

            identityExpireDate += dayOfMonth;
            identityExpireDateView.setText(identityExpireDate);
            // If the box was checked, setChecked(false) fires onLongTermValidity(false), which
            // removes the tint and makes the date view clickable again. The date just set is kept,
            // since only checking clears it.
            longTermValidityView.setChecked(false);
        }
    };

    // 更新"获取验证码"按钮的状态
    private void updateCaptchaButton(boolean clickable, int remainingSeconds) {
        // When not clickable, the button shows the remaining seconds and greys out. When
        // clickable, it restores the label, so the -1 passed on reset is never displayed.
        getCaptchaView.setText(clickable ? getString(R.string.register_get_captcha)
                : String.valueOf(remainingSeconds));
        getCaptchaView.setEnabled(clickable);

        ColorStateList textColors = ContextCompat.getColorStateList(getActivity(), clickable ? R.color.daily_add
                : R.color.button_material_dark);
        getCaptchaView.setTextColor(textColors);

        getCaptchaView.setBackgroundResource(clickable ? R.drawable.btn_round_rect_with_white_border
                : R.drawable.btn_round_rect_with_gray_border);
    }

    private void requestCaptcha() {
        // Returns at once while a request or its countdown is running, so repeated taps send one
        // SMS request.
        if (captchaRequesting) return;

        captchaRequesting = true;
        showLoading();

        captchaRequestSubscription = appComponent.captchaService().registerCaptcha(phoneNumber)
                .subscribe(new CancelableApiSubscriber<Response>(app) {
                    @Override
                    public void onDone() {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Clears any old code once the request completes, so it does not mix with
                        // the new one.
                        captchaView.getText().clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only errors reset the guard here. On success it stays set until the
                        // countdown ends, keeping the button locked.
                        captchaRequesting = false;
                    }

                    @Override
                    public void onServiceError(com.pelnerex.ra.data.api.model.Error error) {
                    }

                    @Override
                    public void onNext(Response response) {
                        // Hides the spinner as soon as a response arrives, before the countdown
                        // starts.
                        hideLoading();

                        // Emits 0 to 59, one value per second, on a background scheduler and
                        // delivers each value on the main thread so the button can be updated.
                        captchaCountdownSubscription = Observable.interval(1L, TimeUnit.SECONDS).take(CAPTCHA_MAX_SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CountdownSubscriber<Long>() {
                                    @Override
                                    public void onDone() {
                                        // On a successful request, this is where captchaRequesting
                                        // is cleared and the button becomes usable again.
                                        captchaRequesting = false;
                                        updateCaptchaButton(true, -1);
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        // Tick n shows 60 - n - 1: the first tick, 0, shows 59,
                                        // and the last, 59, shows 0.
                                        int remainingSeconds = CAPTCHA_MAX_SECONDS - aLong.intValue() - 1;
                                        updateCaptchaButton(false, remainingSeconds);
                                    }
                                });
                    }
                });
    }

    private void submitRegister() {
        String encryptPassword = null;
        try {
            // If hashing throws, encryptPassword stays null and the check below skips the request.
            // Only the hash is ever put into the request.
            encryptPassword = HashUtils.sha256(password);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Timber.w("Can not encrypt " + e.getMessage());
            e.printStackTrace();
        }

        // registering blocks a second submit until onDone clears it.
        if (!StringUtils.isEmpty(encryptPassword) && !registering) {
            showLoading();
            registering = true;

            // With long-term validity on, a fixed far-future date is sent, since
            // identityExpireDate was cleared when the box was checked.
            String expDate = longTermValidity ? "2099-12-31" : identityExpireDate;
            RegisterRequest request = new RegisterRequest.Builder()
                    .phoneNumber(phoneNumber)
                    .password(encryptPassword)
                    .captcha(captcha)
                    .username(username)
                    .identityNumber(identityNumber)
                    .expireDate(expDate)
                    .build();

            registerSubscription = appComponent.accountService().register(request)
                    .subscribe(new CancelableApiSubscriber<User>(app) {
                        @Override
                        public void onDone() {
                            hideLoading();
                            registering = false;
                        }

                        @Override
                        public void onNext(User user) {
                            // Saves the returned user to the session, then hands navigation to
                            // LoginNavigator.
                            userSession.saveUser(user);
                            LoginNavigator.navigateAfterLogin(user, getActivity());
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each subscription is unsubscribed only if it exists and is still live. This keeps later
        // callbacks from touching views that unbind is about to null.
        if (captchaCountdownSubscription != null && !captchaCountdownSubscription.isUnsubscribed()) {
            captchaCountdownSubscription.unsubscribe();
        }

        if (captchaRequestSubscription != null && !captchaRequestSubscription.isUnsubscribed()) {
            captchaRequestSubscription.unsubscribe();
        }

        if (registerSubscription != null && !registerSubscription.isUnsubscribed()) {
            registerSubscription.unsubscribe();
        }

        // The flags are reset because the requests they guarded were just cancelled.
        // updateCaptchaButton must run before ButterKnife.unbind, which sets getCaptchaView to
        // null.
        captchaRequesting = false;
        registering = false;
        updateCaptchaButton(true, -1);

        getActivity().unregisterReceiver(smsReceiver);

        // Passing null removes every pending callback and message on the handler.
        captchaHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }
}
