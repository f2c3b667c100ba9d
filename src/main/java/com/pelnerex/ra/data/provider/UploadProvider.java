/*
 * Sends one image, as a TypedFile, to UploadService together with an id and a contract id. It
 * returns the raw Response on the main thread after an io-scheduled call.
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.service.UploadService;

import retrofit.CashAdapter;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unlike the other providers here, this class is not declared final, so it can be subclassed.
 */
public class UploadProvider extends AbstractProvider<UploadService> {

    public UploadProvider(Application app, CashAdapter cashing) {
        super(app, cashing, UploadService.class);
    }

    /**
     * The TypedFile is passed on as given, between id and contract id.
     */
    public Observable<Response> upload(String id, TypedFile image, String contractId) {
        return service.upload(id, image, contractId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
