/*
 * Fetches the whole store list in one GET, with no paging parameters.
 */
package com.pelnerex.ra.data.api.service;

import com.pelnerex.ra.data.api.model.Store;

import java.util.List;

import retrofit.http.GET;

import rx.Observable;

public interface StoreService {

    @GET("/stores")
    Observable<List<Store>> listStores();

}
