/*
 * Encodes the state of the GPS location provider as a short code string.
 */
package app.device;

import android.content.Context;
import android.location.LocationManager;

import app.core.SignalKey;
import app.signal.Permission;
import app.signal.PermissionUtils;

/**
 * Returns the status of the device's 'gps' provider
 */
class GpsStatusProbe extends BaseProbe {
    private final Context context;
    private final LocationManager locationManager;

    GpsStatusProbe(Context context, LocationManager locationManager) {
        super(SignalKey.w0);
        this.context = context;
        this.locationManager = locationManager;
    }

    @Override
    protected String compute() {
        // Either fine or coarse location permission is enough; with neither, the result is "1"
        // before the location manager is touched.
        if (!PermissionUtils.hasPermission(context, Permission.ACCESS_FINE_LOCATION.getPermissionName()) &&
                !PermissionUtils.hasPermission(context, Permission.ACCESS_COARSE_LOCATION.getPermissionName())) {
            return "1";
        }
        if (locationManager == null) {
            return "4";
        }
        // Returns "0" only when the GPS provider can be looked up; a null manager, a missing
        // provider or an exception from either lookup all yield "4".
        try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
                return "0";
            }
        } catch (Exception exception) {
            return "4";
        }
        return "4";
    }
}
