/*
 * Application subclass that builds the app-wide AppComponent once, in onCreate, and keeps a few
 * process-wide facts: whether the version check has run, how many activities are started, and
 * whether a newer download is waiting in the upgrade directory. Lifecycle callbacks registered in
 * onCreate keep the started-activity count that isInBackground reads. All of this state lives only
 * in memory, so it resets with the process.
 */
package com.pelnerex.ra;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.util.ActivityStack;

import java.io.File;

import timber.log.Timber;

public class RAApp extends Application {

    /**
     * Null until onCreate runs; it is set there before anything else, so getInstance works for
     * code that runs afterwards.
     */
    private static RAApp instance;

    private AppComponent appComponent;
    private final ActivityStack registry = new ActivityStack();
    private boolean versionChecked;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts activities
     * between start and stop; zero means none is visible.
     */
    private int startedActivities;

    public static RAApp fromContext(Context context) {
        return (RAApp) context.getApplicationContext();
    }

    /**
     * The running application, for code that has no context at hand.
     */
    public static RAApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
        appComponent = new AppComponent(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override public void onActivityResumed(Activity activity) {
            }

            @Override public void onActivityPaused(Activity activity) {
            }

            @Override public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ActivityStack getActivityStack() {
        return registry;
    }

    public boolean isVersionChecked() {
        return versionChecked;
    }

    public void setVersionChecked(boolean checked) {
        versionChecked = checked;
    }

    /**
     * The updaters download into this directory.
     */
    public File getUpgradeDir() {
        // The directory is not created here; Downloader makes it before moving a finished file in.
        return new File(getFilesDir(), "upgrade");
    }

    /**
     * True when the upgrade directory holds a file downloaded after this version was installed.
     */
    public boolean hasUpgrade() {
        File[] files = getUpgradeDir().listFiles();
        // listFiles gives null when the directory does not exist yet, which means nothing was
        // downloaded.
        if (files == null) {
            return false;
        }
        long installed;
        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // With no install time, any file with a positive modification time counts as an
            // upgrade.
            installed = 0;
        }
        // Example: installed at time 1000, a file modified at 1200 is newer and returns true; a
        // file from 900 was there before the update and is skipped.
        for (File file : files) {
            if (file.lastModified() > installed) {
                return true;
            }
        }
        return false;
    }

    /**
     * No activity of the app is started (visible).
     */
    public boolean isInBackground() {
        return startedActivities == 0;
    }
}
