/*
 * Keeps DeviceInfoInterceptor.netType current: once start registers it on the application context,
 * each connectivity broadcast reads the network type again and writes it into that field.
 */
package com.pelnerex.ra.data.api;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelnerex.ra.util.NetworkUtil;

/**
 * Rewrites the interceptor's network type whenever connectivity changes.
 */
final class NetworkTypeUpdater extends BroadcastReceiver {

    private final DeviceInfoInterceptor interceptor;
    private final Application application;

    NetworkTypeUpdater(DeviceInfoInterceptor interceptor, Application application) {
        this.interceptor = interceptor;
        this.application = application;
    }

    /**
     * Nothing is updated before this is called; the receiver is registered on the application, not
     * on a screen.
     */
    void start() {
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        interceptor.netType = NetworkUtil.getNetworkType(context);
    }
}
