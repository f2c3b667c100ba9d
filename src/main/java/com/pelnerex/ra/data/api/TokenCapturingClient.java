package com.pelnerex.ra.data.api;

import com.squareup.okhttp.OkHttpClient;

import com.pelnerex.ra.util.UserSession;

import java.io.IOException;

import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public final class TokenCapturingClient extends OkClient {
    private final UserSession userSession;

    public TokenCapturingClient(OkHttpClient okHttpClient, UserSession userSession) {
        super(okHttpClient);
        this.userSession = userSession;
    }

    @Override
    public Response execute(Request request) throws IOException {
        Response resp = super.execute(request);
        // The name is matched case-insensitively. Only the first X-Token header is stored, and a
        // response without one leaves the stored token unchanged.
        for (Header h: resp.getHeaders()) {
            if ("X-Token".equalsIgnoreCase(h.getName())) {
                this.userSession.setToken(h.getValue());
                return resp;
            }
        }
        return resp;
    }
}
