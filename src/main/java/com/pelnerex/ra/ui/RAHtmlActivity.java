/*
 * Builds a web page screen on top of HtmlActivity. It exposes an HtmlJsBridge to page script as
 * "raclient", keeps a dialog message across recreation, and watches navigation through its own
 * WebViewClient. The first finished page becomes initialUrl and the latest one lastPageUrl.
 * onBackPressed and onNavigationBack use these to either finish or ask the page's RA_SDK.goback()
 * script to step back. An HTTP 401 sends the user to LoginActivity in a fresh task.
 */
package com.pelnerex.ra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnerex.ra.ui.account.LoginActivity;
import com.pelnerex.ra.ui.html.HtmlActivity;
import com.pelnerex.ra.ui.html.HtmlView;

import timber.log.Timber;

public final class RAHtmlActivity extends HtmlActivity {

    private static final String INTENT_DIALOG_MESSAGE = "dialog-message";

    private HtmlView htmlView;

    String initialUrl;

    String lastPageUrl;

    private String dialogMessage;

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        htmlView = htmlHelper.getHtmlView();
        // Page script reaches the bridge's exposed methods as window.raclient.
        htmlView.addJavascriptInterface(new HtmlJsBridge(this), "raclient");

        // Saved state takes precedence over the intent extra, so the value onSaveInstanceState
        // stores under the same "dialog-message" key survives recreation.
        if (savedInstanceState != null) {
            dialogMessage = savedInstanceState.getString(INTENT_DIALOG_MESSAGE);
        } else {
            dialogMessage = getIntent().getStringExtra(INTENT_DIALOG_MESSAGE);
        }

        htmlHelper.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finished page is recorded as initialUrl, and later pages never
                // replace it.
                if (initialUrl == null) {
                    initialUrl = url;
                }
                lastPageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d(url);
                if (url.equals("raclient://closeView?state=true")) {
                    RAHtmlActivity.this.finish();
                }
                // Only the app's own raclient:// URLs are kept from the WebView; it follows every
                // other link itself. Only the exact close URL has an effect here.
                return url.startsWith("raclient://");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // 401 UNAUTHORIZED
                if (errorResponse.getStatusCode() == 401) {
                    Intent intent = new Intent(RAHtmlActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        initialUrl = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(INTENT_DIALOG_MESSAGE, dialogMessage);
    }

    @Override
    public void onNavigationBack() {
        goBackOrFinish();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        // Finishes when no page has finished loading yet or the current page is the first one.
        // Otherwise the step back is left to the page's RA_SDK.goback() rather than WebView
        // history.
        if (initialUrl == null || initialUrl.equals(lastPageUrl)) {
            finish();
        } else {
            htmlView.loadUrl("javascript:RA_SDK.goback()");
        }
    }
}
