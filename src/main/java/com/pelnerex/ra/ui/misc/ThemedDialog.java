/*
 * Plain Dialog subclass constructed with a caller-chosen theme resource id.
 */
package com.pelnerex.ra.ui.misc;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }

}
