/*
 * An AppCompatEditText with clipboard actions shut off in two places: the constructor removes long
 * press, and onTextContextMenuItem swallows cut, copy, paste and plain-text paste that arrive by
 * any other route.
 */
package com.pelnerex.ra.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An input that takes no part in the clipboard: its text can be neither cut or copied nor
 * replaced by a paste.
 */
public class DisableClipboardEditText extends AppCompatEditText {

    public DisableClipboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No long press, so the selection menu does not come up.
        setLongClickable(false);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.cut:
            case android.R.id.copy:
            case android.R.id.paste:
            case android.R.id.pasteAsPlainText:
                // Returning true reports the item handled without calling super, so nothing
                // happens. Other items, such as select all, go through normally.
                return true;
            default:
                return super.onTextContextMenuItem(id);
        }
    }
}
