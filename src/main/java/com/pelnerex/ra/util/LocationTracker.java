/*
 * A process-wide singleton around LocationManager. getInstance creates it once with the
 * application context, then calls update, which keeps the newest last-known fix across all enabled
 * providers. The latitude and longitude getters format that fix as strings.
 */
package com.pelnerex.ra.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known location. Every getInstance call refreshes it from the enabled
 * providers; without the location permission it stays unknown.
 */
public final class LocationTracker {

    private static LocationTracker instance;

    private final Context context;
    private final LocationManager locationManager;
    private Location location;

    private LocationTracker(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationTracker getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to an activity.
            instance = new LocationTracker(context.getApplicationContext());
        }
        instance.update();
        return instance;
    }

    private void update() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            // A fix replaces the stored one only when its time is later, so an older provider
            // reading never wins. If the permission is lost later, update returns early and the
            // previous fix is kept.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
    }

    /**
     * Empty when no location is known.
     */
    public String getLatitude() {
        // Read once into a local so the null check and the use see the same object.
        Location current = location;
        return current == null ? "" : String.valueOf(current.getLatitude());
    }

    public String getLongitude() {
        Location current = location;
        return current == null ? "" : String.valueOf(current.getLongitude());
    }
}
