/*
 * Uploads one image file as an attachment of an order, in a multipart POST whose parts are the
 * file and a contract id.
 */
package com.pelnerex.ra.data.api.service;

import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UploadService {

    @Multipart
    @POST("/orders/{order_id}/attachments")
    Observable<Response> upload(@Path("order_id") String orderId, @Part("image") TypedFile data, @Part("contract_id") String contractId);

}
