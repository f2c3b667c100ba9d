/*
 * Requests a captcha for a phone number, with the type as a second path segment; only the raw
 * Response comes back.
 */
package com.pelnerex.ra.data.api.service;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface CaptchaService {

    @GET("/captcha/{phoneNumber}/{type}")
    Observable<Response> captcha(@Path("phoneNumber") String phoneNumber, @Path("type") String type);

}
