/*
 * Formats a bank card number as the user types, grouping the digits in fours, and passes each
 * change to the owning BindBankcardActivity. beforeTextChanged clears the shared buffer and counts
 * the old spaces. onTextChanged copies the new text, capped at 19 digits plus its spaces, into
 * that buffer and decides whether to reformat. afterTextChanged then rewrites codeView from the
 * buffer and restores the cursor. Android calls the three methods in that order for each edit, and
 * the setText rewrite triggers one more nested round of them.
 */
package com.pelnerex.ra.ui.bankcard;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

final class BankcardNumberWatcher implements TextWatcher {
    int previousLength;
    int currentLength;
    /**
     * Set by onTextChanged to ask for a rewrite; it is still true while setText runs, so the
     * nested round it causes clears it instead of reformatting again.
     */
    boolean formatting;
    int cursorPosition;
    private StringBuffer buffer;
    private char[] chars;
    /**
     * Spaces in the text before the edit, compared with afterSpaceCount to move the cursor past
     * newly inserted spaces.
     */
    int previousSpaceCount;
    final BindBankcardActivity activity;

    BankcardNumberWatcher(BindBankcardActivity activity) {
        this.activity = activity;
        previousLength = 0;
        currentLength = 0;
        formatting = false;
        cursorPosition = 0;
        buffer = new StringBuffer();
        previousSpaceCount = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        String ret = s.toString();
        int currentSpaceCount = 0;
        for (int i = 0; i < currentLength; i++) {
            if (s.charAt(i) == ' ') {
                currentSpaceCount++;
            }
        }
        // The limit counts digits only, so the spaces already present are added to it; e.g. 22
        // characters with 3 spaces pass untouched, while 25 characters with 4 spaces are cut to
        // 23.
        int max = 19;
        if (currentLength > max + currentSpaceCount) { // 19是理论上最长的银行卡，后面应该加上空格数
            ret = s.subSequence(0, max + currentSpaceCount).toString();
        }
        buffer.append(ret);

        // Reformat only when the length changed, the text is longer than three characters and no
        // rewrite is pending; any other case clears the flag.
        if (currentLength != previousLength && currentLength > 3 && !formatting) {
            formatting = true;
        } else {
            formatting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        // Emptied here so the buffer holds only the text from this edit's onTextChanged.
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        previousSpaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                previousSpaceCount++;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            // Read before the rewrite because setText moves the cursor.
            cursorPosition = activity.codeView.getSelectionEnd();
            // Remove the spaces from the buffer
            int afterSpaceCount = 0;
            int index = 0;
            // index advances only when nothing is deleted, so runs of adjacent spaces are all
            // removed.
            for (index = 0; index < buffer.length();) {
                if (buffer.charAt(index) == ' ') {
                    buffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }
            // The buffer grows with each insert, so these indexes fall between groups of four
            // digits: with 16 digits, spaces land at 4, 9 and 14, giving "1234 5678 9012 3456".
            for (int i = 0; i < buffer.length(); i++) {
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    buffer.insert(i, ' ');
                    afterSpaceCount++;
                }
            }

            // Example: typing a fifth digit after "1234" leaves the cursor at 5 and gives "1234
            // 5", one new space, so the cursor moves to 6, right after the new digit; fewer spaces
            // leave the cursor where it was.
            if (afterSpaceCount > previousSpaceCount) {
                cursorPosition = cursorPosition + (afterSpaceCount - previousSpaceCount);
            }
            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String str = buffer.toString();
            // Clamped because the shifted cursor can point past the end of the rewritten text.
            if (cursorPosition > str.length()) {
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            activity.codeView.setText(str);
            Selection.setSelection(activity.codeView.getText(), cursorPosition);
            formatting = false;
        }
        // Runs on every change, including the nested pass triggered by setText, so the tag
        // follows the text even when its length stays the same.
        activity.codeView.setTag(activity.codeView.getText().toString().replace(" ", ""));
        // lookupBin strips the spaces itself, so the formatted text is passed as it is.
        activity.lookupBin(s.toString());
    }

}
