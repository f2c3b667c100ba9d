package com.pelnerex.ra.data.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pelnerex.ra.util.ContactsObserver;
import com.pelnerex.ra.util.LocationTracker;
import com.pelnerex.ra.util.NetworkUtil;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.RequestInterceptor;

import timber.log.Timber;

public final class DeviceInfoInterceptor implements RequestInterceptor {

    private final UserSession userSession;
    private final ContactsObserver contactsObserver;

    private final LocationTracker locationTracker;

    private String subscriberId;

    int netType;

    private String baseInfo;

    public DeviceInfoInterceptor(Application application, UserSession userSession, ContactsObserver contactsObserver) {
        this.userSession = userSession;
        this.contactsObserver = contactsObserver;
        this.netType = NetworkUtil.getNetworkType(application);
        new NetworkTypeUpdater(this, application).start();
        this.locationTracker = LocationTracker.getInstance(application);


        // The device ID and subscriber ID are read only once. A null from either is written as the
        // text "null".
        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        this.subscriberId = telephonyManager.getSubscriberId();

        StringBuilder baseInfoSb = new StringBuilder();
        baseInfoSb.append("Android; ").append(Build.VERSION.RELEASE).append("; myapp; ")
                .append(10001).append("; ").append(Build.MANUFACTURER).append("; ").append(Build.BRAND).append("; ")
                .append(Build.MODEL).append("; ").append(Build.DISPLAY).append("; ").append(imei).append("; ");
        this.baseInfo = baseInfoSb.toString();
    }

    /**
     * 组装设备信息。
     * 设备信息格式：
     * Android; "release"; myapp; 10001; "manufacturer"; "brand"; "model"; "display"; "imei"; "latitude",
     * "longitude"; "net"; "imsi"; "count"
     */
    public String buildDeviceInfo() {
        String latitude = locationTracker.getLatitude();
        String longitude = locationTracker.getLongitude();

        StringBuilder extra = new StringBuilder(baseInfo);

        // Without both coordinates the location field stays empty, but the separators remain so
        // later fields keep their positions. Example: "...; imei; 31.2,121.4; 1; imsi; 5".
        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            extra.append(latitude).append(",").append(longitude);
        }

        extra.append("; ").append(netType);
        extra.append("; ").append(subscriberId);
        extra.append("; ").append(contactsObserver.getCount());

        return extra.toString();

    }

    @Override
    public void intercept(RequestFacade request) {
        String deviceInfo = buildDeviceInfo();
        try {
            // URLEncoder turns spaces into "+" and ";" into "%3B", so the header carries no raw
            // separators or non-ASCII bytes. UTF-8 is always supported. If encoding failed, only
            // this header would be skipped.
            request.addHeader("deviceInfo", URLEncoder.encode(deviceInfo, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Timber.e(e, "Unexpected char %s", e.getMessage());
        }
        // The token comes from the session, which TokenCapturingClient updates from responses.
        request.addHeader("X-Token", userSession.getToken());
        request.addHeader("X-AppKey", "MS_ANDROID_RA");
    }
}
