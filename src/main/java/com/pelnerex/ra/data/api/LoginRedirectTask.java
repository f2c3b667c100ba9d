package com.pelnerex.ra.data.api;

import android.content.Intent;

import com.pelnerex.ra.ui.account.LoginActivity;

class LoginRedirectTask implements Runnable {

    final ApiErrorHandler handler;

    LoginRedirectTask(ApiErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.handler.context, LoginActivity.class);

        // 清空当前任务栈，在新任务中打开登录页
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The context may not be an Activity, and starting from such a context requires
        // FLAG_ACTIVITY_NEW_TASK.
        this.handler.context.startActivity(intent);
    }
}
