/*
 * Thin owner of one HtmlView, built with the activity as context; its constructor is
 * package-private, so only this package creates it, and setWebViewClient replaces the view's
 * default client.
 */
package com.pelnerex.ra.ui.html;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Owns the HtmlView of an HtmlActivity. Subclasses reach the view and replace its client through
 * this helper.
 */
public final class HtmlHelper {

    private final HtmlView htmlView;

    HtmlHelper(Context context) {
        htmlView = new HtmlView(context);
    }

    public HtmlView getHtmlView() {
        return htmlView;
    }

    public void setWebViewClient(WebViewClient client) {
        htmlView.setWebViewClient(client);
    }
}
