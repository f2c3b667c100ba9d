/*
 * Fills the "end" placeholder of a string resource pattern with the given text and returns the
 * result.
 */
package com.pelnerex.ra.ui.bankcard;

import android.content.Context;

import com.squareup.phrase.Phrase;

final class PhraseFormatter {

    static String formatEndText(Context context, String text) {
        return Phrase.from(context, 2131165213)
                .put("end", text).format().toString();
    }
}
