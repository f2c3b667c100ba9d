/*
 * Exposes two methods to JavaScript running in the stores web view. `data` gathers the user id,
 * session token, selected store id, a client id string and the device info into a `ClientData`
 * object and returns it as JSON. `authenticate` sends the user to a fresh login task and closes
 * the stores screen.
 */
package com.pelnerex.ra.ui.store;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.pelnerex.ra.data.api.DeviceInfoInterceptor;
import com.pelnerex.ra.data.api.model.ClientData;
import com.pelnerex.ra.ui.account.LoginActivity;

public class StoreWebInterface {
    final StoresActivity activity;

    public StoreWebInterface(StoresActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String data() {
        // The device info is built by the same interceptor the app uses for its API calls.
        DeviceInfoInterceptor deviceInfoInterceptor = activity.appComponent.getDeviceInfoInterceptor();
        ClientData clientData = new ClientData(activity.userSession.getUser().userId, activity.userSession.getToken(),
                activity.appComponent.getStoreId(), "YOUR_CLIENT_ID", deviceInfoInterceptor.buildDeviceInfo());
        return new Gson().toJson(clientData);
    }

    @JavascriptInterface
    public void authenticate() {
        // navigate to LoginActivity in a fresh task
        Intent intent = new Intent(activity, LoginActivity.class);
        // `NEW_TASK` combined with `CLEAR_TASK` removes every existing activity in the task, so
        // Back from login cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
