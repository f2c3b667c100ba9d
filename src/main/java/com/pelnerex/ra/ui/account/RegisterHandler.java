/*
 * Fills the RegisterFragment captcha field with text carried by messages posted to this handler,
 * then moves focus to the password field. The fragment is held through a weak reference, so a
 * message handled after the fragment has been collected does nothing.
 */
package com.pelnerex.ra.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.pelnerex.ra.util.StringUtils;

import java.lang.ref.WeakReference;

final class RegisterHandler extends Handler {

    final WeakReference<RegisterFragment> fragmentRef;

    RegisterHandler(RegisterFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what code are ignored.
        if (msg.what == 481) {
            RegisterFragment fragment = fragmentRef.get();
            if (fragment != null) {
                EditText captcha = fragment.captchaView;
                EditText password = fragment.passwordView;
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
