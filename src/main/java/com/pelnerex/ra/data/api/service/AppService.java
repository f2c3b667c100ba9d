/*
 * Asks the server whether a newer app build exists, sending the platform, numeric version code and
 * channel as query parameters.
 */
package com.pelnerex.ra.data.api.service;

import com.pelnerex.ra.data.api.model.AppVersion;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface AppService {

    @GET("/app/check_version")
    Observable<AppVersion> checkUpdate(@Query("platform") String platform, @Query("version_code") int versionCode, @Query("channel") String channel);

}
