/*
 * Web page screen: initContent builds an HtmlHelper, adds its view to the content area and queues
 * the load, and back navigation walks the page history before closing. Subclasses extend
 * initContent and reach the view through htmlHelper.
 */
package com.pelnerex.ra.ui.html;

import android.os.Bundle;

import com.pelnerex.ra.ui.BaseContentActivity;

/**
 * Shows the page under the "html-url" extra with "title" in the title bar. "name" is the screen
 * name. Back, from the title bar or the key, goes through onNavigationBack.
 */
public class HtmlActivity extends BaseContentActivity {

    /**
     * Set in initContent and null before it, so onNavigationBack must not run earlier.
     */
    protected HtmlHelper htmlHelper;

    @Override
    public String getScreenName() {
        // Null when the extra is missing.
        return getIntent().getStringExtra("name");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        htmlHelper = new HtmlHelper(this);
        final HtmlView htmlView = htmlHelper.getHtmlView();
        addContent(htmlView);
        final String url = getIntent().getStringExtra("html-url");
        // Posted, so a subclass's initContent sets its client and bridge before the page loads.
        htmlView.post(new Runnable() {
            @Override
            public void run() {
                htmlView.loadUrl(url);
            }
        });
    }

    /**
     * Goes back a page while the view has history, else closes the screen.
     */
    public void onNavigationBack() {
        // Example: after following two links, two back presses return to the first page and a
        // third closes the screen.
        HtmlView htmlView = htmlHelper.getHtmlView();
        if (htmlView.canGoBack()) {
            htmlView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onLeftClick() {
        onNavigationBack();
    }

    @Override
    public void onBackPressed() {
        onNavigationBack();
    }
}
