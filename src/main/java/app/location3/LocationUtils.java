/*
 * Reports whether location is enabled. From API 28 it uses the platform call; below that, either
 * the network or the GPS provider being enabled is enough.
 */
package app.location3;

import android.location.LocationManager;
import android.os.Build;

import java.util.WeakHashMap;

public abstract class LocationUtils {

    static final WeakHashMap cache = new WeakHashMap<>();

    public static boolean isLocationEnabled(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= 28) {
            return LocationApi28Helper.isLocationEnabled(locationManager);
        }
        return locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps");
    }

    /**
     * Keeps the API 28 call in its own class, reached only behind the version check.
     */
    private static abstract class LocationApi28Helper {
        static boolean isLocationEnabled(LocationManager locationManager) {
            return locationManager.isLocationEnabled();
        }
    }
}
