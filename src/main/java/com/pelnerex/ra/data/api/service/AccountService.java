/*
 * Declares the Retrofit endpoints for registering, logging in, logging out and password recovery.
 * Each call returns an RxJava Observable, so the request runs only when something subscribes.
 */
package com.pelnerex.ra.data.api.service;

import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.ForgetPasswordRequest;
import com.pelnerex.ra.data.api.model.request.LoginRequest;
import com.pelnerex.ra.data.api.model.request.RegisterRequest;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;

import rx.Observable;

public interface AccountService {

    @POST("/accounts/register")
    Observable<User> register(@Body RegisterRequest request);

    @POST("/accounts/login")
    Observable<User> login(@Body LoginRequest request);

    /**
     * Logout sends no body and gives back the raw Response rather than a parsed model.
     */
    @DELETE("/accounts/logout")
    Observable<Response> logout();

    @POST("/accounts/forget_password")
    Observable<Response> forgetPassword(@Body ForgetPasswordRequest request);

}
