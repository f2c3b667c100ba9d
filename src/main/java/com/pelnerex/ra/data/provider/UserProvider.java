/*
 * Reads and updates user data through UserService: the basic profile, the store-scoped extended
 * profile and the password. Each method hands its ids and bodies to the service as they come. Each
 * call is subscribed on the io scheduler and observed on the main thread.
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.ExtendProfile;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.UpdatePasswordRequest;
import com.pelnerex.ra.data.api.service.UserService;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class UserProvider extends AbstractProvider<UserService> {

    public UserProvider(Application app, CashAdapter cashing) {
        super(app, cashing, UserService.class);
    }

    /**
     * Emits a User for the given id. No null or empty check happens here.
     */
    public Observable<User> profile(String id) {
        return service.profile(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both extend-profile calls take the user id and store id together, and the provider adds
     * nothing of its own.
     */
    public Observable<User> getExtendProfile(String id, String storeId) {
        return service.getExtendProfile(id, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getExtendProfile emits a User, but this write emits only the raw Response, not an updated
     * User.
     */
    public Observable<Response> extendProfile(String id, String storeId, ExtendProfile content) {
        return service.extendProfile(id, storeId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The user id is passed first and the request second, in the same order as the service method.
     */
    public Observable<Response> updatePassword(String id, UpdatePasswordRequest request) {
        return service.updatePassword(id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
