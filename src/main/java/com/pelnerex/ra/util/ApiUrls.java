/*
 * Builds page URLs by plain concatenation. The configured base is read again on each call, and no
 * separator is added.
 */
package com.pelnerex.ra.util;

import com.pelnerex.ra.RAApp;

public final class ApiUrls {

    private ApiUrls() {
    }

    /**
     * The HTML base URL followed by path.
     */
    public static String getUrl(String path) {
        return ApiConfig.getHtmlBaseUrl(RAApp.getInstance()) + path;
    }
}
