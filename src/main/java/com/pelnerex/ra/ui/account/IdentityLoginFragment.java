/*
 * Password login by phone number, identity number and password. The three text handlers copy each
 * field into a string on every edit, and onLogin validates them in order. performLogin then hashes
 * the password with SHA-256 and sends a login request; on a user result it saves it to the session
 * and hands off navigation. The loggingIn flag and loginSubscription are shared by performLogin,
 * the subscriber callbacks and onDestroyView, which cancels the request and resets the flag when
 * the view is torn down.
 */
package com.pelnerex.ra.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.LoginRequest;
import com.pelnerex.ra.data.c.ApiSubscriber;
import com.pelnerex.ra.ui.BaseFragment;
import com.pelnerex.ra.util.DisplayUtils;
import com.pelnerex.ra.util.HashUtils;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.util.Validator;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import rx.Subscription;

/**
 * 密码登录，身份证方式。
 */
public final class IdentityLoginFragment extends BaseFragment {

  /**
   * Filled by ButterKnife.bind in onViewCreated and set back to null by unbind in onDestroyView.
   */
  @Bind(R.id.account_bottom) ImageView accountBottomView;

  /**
   * These stay null until their field is first edited, so onLogin may hand null to the checks.
   */
  private String phoneNumber;
  private String identityNumber;
  private String password;

  /**
   * Guards against a second login request while one is in flight. onDone and onDestroyView clear
   * it.
   */
  boolean loggingIn = false;

  /**
   * Kept so that onDestroyView can cancel a request that is still pending.
   */
  private Subscription loginSubscription;

  @Override public String getScreenName() {
    return "login";
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_password_login, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before the image load below, which writes into accountBottomView.
    ButterKnife.bind(this, view);

    // The x and y of the returned point become the resize target, and centerCrop fills that box
    // with the bottom image.
    Point sizes = DisplayUtils.scaleSize(getActivity(), new Point(1080, 366), 1080);
    picasso.load(R.drawable.ic_account_bottom)
        .resize(sizes.x, sizes.y)
        .centerCrop()
        .into(accountBottomView);
  }

  @OnTextChanged(value = R.id.content_container_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void phoneNumberAfterTextChanged(Editable text) {
    phoneNumber = text.toString();
  }

  @OnTextChanged(value = R.id.content_container_captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void identityNumberAfterTextChanged(Editable text) {
    identityNumber = text.toString();
  }

  @OnTextChanged(value = R.id.content_container_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void passwordAfterTextChanged(Editable text) {
    password = text.toString();
  }

  @OnClick(R.id.password_forget)
  void onForgetPassword() {
    Activity activity = getActivity();
    activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
  }

  @OnClick(R.id.button_login)
  void onLogin() {
    // Checks run in field order and stop at the first failure with a single toast. The field
    // with id content_container_captcha holds the identity number.
    if (!Validator.isValidPhoneNumber(phoneNumber)) {
      ToastUtils.show(R.string.error_invalid_phone_number);
      return;
    }

    if (!Validator.isValidIdentityNumber(identityNumber)) {
      ToastUtils.show(R.string.error_invalid_identity);
      return;
    }

    if (StringUtils.isEmpty(password)) {
      ToastUtils.show(R.string.password_incorrect);
      return;
    }

    performLogin();
  }

  private void performLogin() {
    // If hashing throws, this stays null and the empty check below returns without any message to
    // the user.
    String cipherPassword = null;
    try {
      cipherPassword = HashUtils.sha256(password);
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // The in-flight check comes after hashing, so a tap during a pending login still hashes before
    // it returns here.
    if (StringUtils.isEmpty(cipherPassword) || loggingIn) {
      return;
    }

    // The flag is set before subscribing and is cleared in onDone or onDestroyView.
    loggingIn = true;
    showLoading();
    // The phone number goes in the username slot, and only the SHA-256 hash of the password is
    // sent.
    LoginRequest loginRequest = new LoginRequest.Builder()
        .action("login_by_id_card")
        .password(cipherPassword)
        .username(phoneNumber)
        .identityNumber(identityNumber)
        .build();

    loginSubscription = appComponent.accountService()
        .login(loginRequest)

        .subscribe(new ApiSubscriber<User>(app) {
          // Hides the loading shown before the request and allows another login attempt.
          @Override public void onDone() {
            hideLoading();
            loggingIn = false;
          }

          // The user is saved before navigation, so the session already holds it when the next
          // screen opens.
          @Override public void onNext(User user) {
            userSession.saveUser(user);
            LoginNavigator.navigateAfterLogin(user, getActivity());
          }
        });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // Unsubscribing keeps onNext from touching a detached fragment. onDone may then not run,
    // so loggingIn is reset here too.
    if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
      loginSubscription.unsubscribe();
    }
    loggingIn = false;
    // Unbinding comes last, after the request is cancelled, and clears accountBottomView.
    ButterKnife.unbind(this);
  }
}
