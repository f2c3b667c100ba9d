/*
 * Wraps AppService's update check in an Observable, so a screen can ask for the AppVersion
 * matching its platform, version code and channel. The call runs on the io scheduler and the
 * result is reported on the main thread.
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.AppVersion;
import com.pelnerex.ra.data.api.service.AppService;

import retrofit.CashAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AppProvider extends AbstractProvider<AppService> {

    /**
     * AbstractProvider receives AppService.class and supplies the service field that checkVersion
     * calls.
     */
    public AppProvider(Application app, CashAdapter cashing) {
        super(app, cashing, AppService.class);
    }

    /**
     * Forwards platform, versionCode and channel unchanged, and in the same order, to
     * checkUpdate.
     */
    public Observable<AppVersion> checkVersion(String platform, int versionCode,
                                      String channel) {
        return service.checkUpdate(platform, versionCode, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
