package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.AppVersion;
import com.pelnerex.ra.data.api.service.AppService;

import retrofit.CashAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AppProvider extends AbstractProvider<AppService> {

    public AppProvider(Application app, CashAdapter cashing) {
        super(app, cashing, AppService.class);
    }

    /**
     * Forwards action, versionCode and type unchanged, and in the same order, to checkUpdate. The
     * names differ between the two methods.
     */
    public Observable<AppVersion> checkVersion(String action, int versionCode,
                                      String type) {
        return service.checkUpdate(action, versionCode, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
