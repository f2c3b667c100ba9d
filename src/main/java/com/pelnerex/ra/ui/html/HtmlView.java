/*
 * WebView configured once in its constructor; HtmlHelper builds one per screen, and a client set
 * later through HtmlHelper replaces the plain one installed here.
 */
package com.pelnerex.ra.ui.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page view of HtmlActivity. Scripts are on, since pages talk to the app through a bridge, and
 * links load in this view rather than in a browser.
 */
public class HtmlView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
