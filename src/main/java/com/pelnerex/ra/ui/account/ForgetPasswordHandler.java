/*
 * Fills the captcha field of a ForgetPasswordActivity with text carried by messages posted to this
 * handler, then moves focus to the password field. The activity is held through a weak reference,
 * so a message handled after the activity has been collected does nothing.
 */
package com.pelnerex.ra.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.pelnerex.ra.util.StringUtils;

import java.lang.ref.WeakReference;

final class ForgetPasswordHandler extends Handler {

    final WeakReference<ForgetPasswordActivity> activityRef;

    ForgetPasswordHandler(ForgetPasswordActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what code are ignored.
        if (msg.what == 483) {
            ForgetPasswordActivity activity = activityRef.get();
            if (activity != null) {
                EditText captcha = activity.captchaView;
                EditText password = activity.passwordView;
                String text = msg.obj.toString();
                // Empty text leaves both fields and the focus unchanged.
                if (!StringUtils.isEmpty(text)) {
                    captcha.setText(text);
                    if (password != null) {
                        password.requestFocus();
                    }
                }
            }
        }
    }
}
