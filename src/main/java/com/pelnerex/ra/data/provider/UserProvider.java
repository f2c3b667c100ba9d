package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.ExtendProfile;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.UpdatePasswordRequest;
import com.pelnerex.ra.data.api.service.UserService;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.a.b.a_2;
import rx.c_2;
import rx.schedulers.Schedulers;

public final class UserProvider extends AbstractProvider<UserService> {

    public UserProvider(Application app, CashAdapter cashing) {
        super(app, cashing, UserService.class);
    }

    public c_2<User> profile(String id) {
        return service.profile(id)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    /**
     * Both extend-profile calls take the id and token together, and the provider adds nothing of
     * its own.
     */
    public c_2<User> getExtendProfile(String id, String token) {
        return service.getExtendProfile(id, token)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    /**
     * Sends the ExtendProfile body as given and returns the raw Response, not a User.
     */
    public c_2<Response> extendProfile(String id, String token, ExtendProfile content) {
        return service.extendProfile(id, token, content)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    /**
     * id is separate from the request body and is passed first.
     */
    public c_2<Response> updatePassword(String id, UpdatePasswordRequest request) {
        return service.updatePassword(id, request)
                .b(Schedulers.io())
                .a(a_2.a());
    }
}
