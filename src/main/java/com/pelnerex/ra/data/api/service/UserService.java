/*
 * Reads a user's profile, changes the password, and saves or reads a per-store extended profile;
 * every path is keyed by the user id.
 */
package com.pelnerex.ra.data.api.service;

import com.pelnerex.ra.data.api.model.ExtendProfile;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.UpdatePasswordRequest;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

public interface UserService {

    @GET("/users/{userId}/profile")
    Observable<User> profile(@Path("userId") String userId);

    @PUT("/users/{userId}/update_password")
    Observable<Response> updatePassword(@Path("userId") String userId, @Body UpdatePasswordRequest request);

    /**
     * The same path is written with POST and read back with GET, but the read parses the body as a
     * User, not an ExtendProfile.
     */
    @POST("/users/{userId}/profile/{storeId}")
    Observable<Response> extendProfile(@Path("userId") String userId, @Path("storeId") String storeId, @Body ExtendProfile request);

    @GET("/users/{userId}/profile/{storeId}")
    Observable<User> getExtendProfile(@Path("userId") String userId, @Path("storeId") String storeId);

}
