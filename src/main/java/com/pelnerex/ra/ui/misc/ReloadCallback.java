/*
 * Single-method reload hook, plus a shared EMPTY instance that ignores requests.
 */
package com.pelnerex.ra.ui.misc;

public interface ReloadCallback {

    void onReloadRequested();

    ReloadCallback EMPTY = new ReloadCallback() {
        @Override
        public void onReloadRequested() {
        }
    };
}
