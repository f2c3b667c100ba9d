/*
 * Chooses the screen after a successful login: users with at least one bank card go to
 * StoresActivity, while others get a prompt and go to BindBankcardActivity, with the store
 * screen's class name passed as an extra. The intent carries FLAG_ACTIVITY_CLEAR_TOP, and the
 * calling activity is finished.
 */
package com.pelnerex.ra.ui.account;

import android.app.Activity;
import android.content.Intent;

import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.ui.bankcard.BindBankcardActivity;
import com.pelnerex.ra.ui.store.StoresActivity;
import com.pelnerex.ra.util.ToastUtils;

final class LoginNavigator {

    static void navigateAfterLogin(User user, Activity activity) {
        Intent intent = new Intent();

        if (user.totalBankcards > 0) {
            intent.setClass(activity, StoresActivity.class);
        } else {
            ToastUtils.show("请先绑定银行卡！");
            intent.setClass(activity, BindBankcardActivity.class);
            intent.putExtra("view-class-name", StoresActivity.class.getName());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
