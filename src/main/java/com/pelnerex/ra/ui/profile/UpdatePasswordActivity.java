/*
 * Runs a screen where the user types the current and new password and submits a change. Text
 * watchers copy each field into a string as it is edited. The eye icons switch each field between
 * masked and plain display. On submit, both strings are validated and compared, hashed with
 * SHA-256, and sent to the user service through an Rx subscription. A boolean `updating` flag, set
 * before the request and cleared by the subscriber or on destroy, blocks a second concurrent
 * submission.
 */
package com.pelnerex.ra.ui.profile;

import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.util.AnalyticsUtil;
import com.pelnerex.ra.util.HashUtils;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.util.Validator;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.data.api.model.request.UpdatePasswordRequest;
import com.pelnerex.ra.ui.widget.DisableClipboardEditText;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import retrofit.client.Response;
import rx.Subscription;

import timber.log.Timber;

public final class UpdatePasswordActivity extends BaseContentActivity {

    @Bind(R.id.old_password) DisableClipboardEditText oldPasswordView;
    @Bind(R.id.new_password) DisableClipboardEditText newPasswordView;
    @Bind(R.id.show_old_password) ImageView showOldPasswordView;
    @Bind(R.id.show_new_password) ImageView showNewPasswordView;

    private boolean oldPasswordVisible = false;
    private boolean newPasswordVisible = false;
    /**
     * These stay null until the user first edits the matching field, so validation may receive
     * null.
     */
    private String oldPassword;
    private String newPassword;
    private Subscription subscription;

    /**
     * This flag is package-visible so that `UpdatePasswordSubscriber` can reset it when the
     * request ends.
     */
    boolean updating = false;

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "update_password";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setTitle(R.string.update_password);
        inflateContent(R.layout.activity_profile_update_password);
    }

    @Override
    public void onLeftClick() {
        AnalyticsUtil.trackClick(titleText);
        super.onLeftClick();
    }

    @OnTextChanged(value = R.id.old_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void passwordAfterTextChanged(Editable editable) {
        oldPassword = editable.toString();
    }

    @OnTextChanged(value = R.id.new_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void newPasswordAfterTextChanged(Editable editable) {
        newPassword = editable.toString();
    }

    @OnClick(R.id.show_old_password)
    void onShowPassword() {
        // Flips the stored state first, so `toggleVisibility` receives the new state. Starting
        // from false, the first tap shows the text.
        oldPasswordVisible = !oldPasswordVisible;
        toggleVisibility(oldPasswordVisible, oldPasswordView, showOldPasswordView);
    }

    @OnClick(R.id.show_new_password)
    void onShowNewPassword() {
        newPasswordVisible = !newPasswordVisible;
        toggleVisibility(newPasswordVisible, newPasswordView, showNewPasswordView);
    }

    @OnClick(R.id.update)
    void onUpdatePassword() {
        // Checks run in order and only the first failure is shown. For example, old "abc123" and
        // new "abc123", both valid, reach the equality check and show the "same" error.
        if (!Validator.isValidPassword(oldPassword)) {
            ToastUtils.show(R.string.error_invalid_password);
        } else if (!Validator.isValidPassword(newPassword)) {
            ToastUtils.show(R.string.error_invalid_new_password);
        } else if (oldPassword.equals(newPassword)) {
            ToastUtils.show(R.string.error_invalid_new_password_same);
        } else {
            submitUpdate();
        }
    }

    private void toggleVisibility(boolean visible, DisableClipboardEditText editText, ImageView icon) {
        editText.setTransformationMethod(
                visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        icon.setImageResource(visible ? R.drawable.icon_show : R.drawable.icon_hide);
        // Swapping the transformation method leaves the caret somewhere in the text. This moves it
        // back to the end so typing continues after the existing characters.
        editText.setSelection(editText.getText().length());
    }

    private void submitUpdate() {
        // Ignores taps while a request is already in flight.
        if (updating) return;

        // both passwords are hashed before being sent
        String encryptedOldPassword = null;
        String encryptedNewPassword = null;
        try {
            encryptedOldPassword = HashUtils.sha256(oldPassword);
            encryptedNewPassword = HashUtils.sha256(newPassword);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If hashing throws, both values can remain null and are then caught by the emptiness
            // check below.
            Timber.e("Can not encrypt " + e.getMessage());
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(encryptedOldPassword) || StringUtils.isEmpty(encryptedNewPassword)) return;

        showLoading();
        // The flag is set only after hashing succeeds, so an early return above never leaves it
        // stuck at true.
        updating = true;
        UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest.Builder()
                .password(encryptedOldPassword)
                .newPassword(encryptedNewPassword)
                .build();
        // The user id comes from the current session. The subscription is kept so that `onDestroy`
        // can cancel it.
        subscription = appComponent.userService()
                .updatePassword(userSession.getUser().userId, updatePasswordRequest)
                .subscribe(new UpdatePasswordSubscriber(this, app));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the callbacks from touching a destroyed activity. The flag is reset
        // because `onDone` may then never run.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        updating = false;
    }

    /**
     * Static so that it holds the activity only through an explicit field. `onDone` clears the
     * loading state, and `onNext` confirms success and closes the screen.
     */
    static class UpdatePasswordSubscriber extends CancelableApiSubscriber<Response> {

        final UpdatePasswordActivity activity;

        UpdatePasswordSubscriber(UpdatePasswordActivity activity, Application application) {
            super(application);
            this.activity = activity;
        }

        @Override
        public void onDone() {
            activity.hideLoading();
            activity.updating = false;
        }

        @Override
        public void onNext(Response response) {
            ToastUtils.show(R.string.password_update_success);
            activity.finish();
        }
    }
}
