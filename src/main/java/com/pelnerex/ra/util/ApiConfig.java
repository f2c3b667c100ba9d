/*
 * Resolves server addresses from user-editable settings, falling back to bundled strings, and
 * hands out one shared UiSettings. Both getters read the preference again on each call, so a
 * changed setting takes effect on the next lookup.
 */
package com.pelnerex.ra.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.b.StringPreference;
import com.pelnerex.ra.ui.ContentFinder;

/**
 * The API endpoint and the HTML base URL are settings in the default preferences ("api_endpoint",
 * "html_base_url"); the string resources of the same names are their defaults.
 */
public final class ApiConfig {

    private static final UiSettings UI_SETTINGS = new UiSettings();

    private ApiConfig() {
    }

    private static String setting(Context context, String key, int defaultResId) {
        // Builds a new StringPreference on each call, over the default SharedPreferences, with the
        // resource string as its default.
        return new StringPreference(PreferenceManager.getDefaultSharedPreferences(context), key,
                context.getString(defaultResId)).getValue();
    }

    public static String getEndpoint(Context context) {
        return setting(context, "api_endpoint", R.string.api_endpoint);
    }

    public static String getHtmlBaseUrl(Context context) {
        return setting(context, "html_base_url", R.string.html_base_url);
    }

    public static UiSettings getUiSettings() {
        return UI_SETTINGS;
    }

    public static final class UiSettings {

        /**
         * The view group an activity's screen goes into: its content view.
         */
        public ViewGroup wrap(Activity activity) {
            // Delegates to ContentFinder.DEFAULT; the result is whatever that finder returns for
            // this activity.
            return ContentFinder.DEFAULT.findContentView(activity);
        }
    }
}
