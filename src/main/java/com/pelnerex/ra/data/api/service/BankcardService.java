/*
 * Lists bound bank cards and supported banks, binds a card, and unbinds or marks one card as
 * master; none of these paths carries a user id.
 */
package com.pelnerex.ra.data.api.service;

import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.api.model.request.BindBankcardRequest;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface BankcardService {

    @GET("/bankcards")
    Observable<List<Bankcard>> listBankcards();

    @GET("/bankcards/supports")
    Observable<List<Bankcard>> listBankcardNames();

    @POST("/bankcards")
    Observable<Response> bindBankcard(@Body BindBankcardRequest request);

    /**
     * Unbind and set-master identify the card by the path segment and POST whatever object the
     * caller passes as the body.
     */
    @POST("/bankcards/{bankcardId}/unbind")
    Observable<Response> unbindBankcard(@Path("bankcardId") String bankcardId, @Body Object request);

    @POST("/bankcards/{bankcardId}/set_master")
    Observable<Response> setMasterBankcard(@Path("bankcardId") String bankcardId, @Body Object request);

}
