/*
 * Static helpers over LocationManager and system settings that check whether location is available
 * and pick the most accurate last known fix.
 */
package app.signal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

public abstract class LocationUtils {
    public static boolean isGpsProviderAvailable(LocationManager manager) {
        // The enabled check runs first; a SecurityException from getProvider is reported as
        // unavailable.
        if (!manager.isProviderEnabled("gps")) {
            return false;
        }
        try {
            return manager.getProvider("gps") != null;
        } catch (SecurityException unused) {
            return false;
        }
    }

    /**
     * Scans enabled providers and keeps the fix with the smallest accuracy radius. For example,
     * gps at 12 m beats network at 30 m. Ties keep the earlier provider, and the method returns
     * null when no provider has a fix.
     */
    public static Location getBestLastKnownLocation(LocationManager manager) {
        Location location = null;
        for (String str : manager.getProviders(true)) {
            Location lastKnownLocation = manager.getLastKnownLocation(str);
            if (lastKnownLocation != null && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                location = lastKnownLocation;
            }
        }
        return location;
    }

    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
        }
        // Before SDK 28, a location_mode of 0 (off) or a missing setting, which defaults to 0,
        // counts as disabled.
        return Settings.Secure.getInt(context.getContentResolver(), "location_mode", 0) != 0;
    }
}
