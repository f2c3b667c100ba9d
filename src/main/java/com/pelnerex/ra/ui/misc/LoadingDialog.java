/*
 * Builds a centered loading dialog from a fixed layout that ignores taps outside it and shows no
 * dimming behind it, at full opacity, with its own window animation.
 */
package com.pelnerex.ra.ui.misc;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelnerex.ra.R;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // A dim amount of 0.0f leaves the screen behind the dialog undimmed.
        wlp.dimAmount = 0.0f;
        wlp.alpha = 1.0f;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.RALoadingAnimation);
        window.setAttributes(window.getAttributes());
    }
}
