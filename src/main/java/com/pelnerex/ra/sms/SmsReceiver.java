/*
 * Broadcast receiver for incoming SMS, built with the Handler of a screen that waits for a
 * captcha. It joins the message parts, looks for a purpose word and a digit run, and posts one
 * message; text without both is dropped.
 */
package com.pelnerex.ra.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the code from an incoming captcha SMS and sends it to the handler as msg.obj. The text
 * names its purpose, which picks msg.what: 481 register, 482 login, 483 forget_password. A
 * handler acts only on its own what, so a code for another screen is ignored.
 */
public class SmsReceiver extends BroadcastReceiver {

    // The purpose as a whole word, which may touch Chinese text or digits.
    private static final Pattern PURPOSE = Pattern.compile("(?<![A-Za-z_])(register|login|forget_password)(?![A-Za-z_])");
    /**
     * Matches the first digit run anywhere in the text, before or after the purpose word.
     */
    private static final Pattern CODE = Pattern.compile("\\d+");

    private final Handler handler;

    public SmsReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A long SMS arrives in parts; they are joined into one text.
        StringBuilder text = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            text.append(message.getMessageBody());
        }
        String body = text.toString();
        Matcher purpose = PURPOSE.matcher(body);
        Matcher code = CODE.matcher(body);
        // Other messages, without a purpose word or a code, are ignored.
        if (purpose.find() && code.find()) {
            // Only the first purpose word counts, and anything but register or login can only be
            // forget_password here, giving 483. Example: "login code 123456" sends what 482 with
            // obj "123456".
            int what = purpose.group().equals("register") ? 481 : purpose.group().equals("login") ? 482 : 483;
            handler.obtainMessage(what, code.group()).sendToTarget();
        }
    }
}
