/*
 * Reports the vertical accuracy of the best last known location in whole meters and keeps it in
 * the prefs holder through CachedValue. The stored value is read under the cache setting of
 * locationSource. That value is returned as it is unless a fresh reading is possible.
 */
package app.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.core.ListenerSet;
import app.core.SignalKey;
import app.signal.CachedValue;
import app.signal.ContextHolder2;
import app.signal.LocationUtils;
import app.signal.Permission;
import app.signal.PermissionUtils;

class LocationAccuracyProbe extends BaseProbe implements CachedValue {
    private final Context context;
    private final LocationManager locationManager;
    private final ContextHolder2 prefs;
    private final ListenerSet locationSource;

    LocationAccuracyProbe(Context context, ContextHolder2 contextHolder2, LocationManager locationManager, ListenerSet listenerSet) {
        super(SignalKey.Z);
        this.context = context;
        this.prefs = contextHolder2;
        this.locationManager = locationManager;
        this.locationSource = listenerSet;
    }

    @Override
    protected String compute() {
        Location location;
        String str = (String) getStoredValueFor(locationSource.getCacheSetting());
        // a stored value is reused unless a fresh location can be read
        if (str == null || (locationManager != null && LocationUtils.isGpsProviderAvailable(locationManager))) {
            // When a recompute is attempted, a missing fine location permission throws even if a
            // value is stored, so a cached "5" is not returned once the GPS provider is available
            // without that permission.
            if (!PermissionUtils.hasPermission(context, Permission.ACCESS_FINE_LOCATION.getPermissionName())) {
                throw new DefaultValueCollector("permission ACCESS_FINE_LOCATION was not granted");
            } else if (locationManager == null) {
                throw new DefaultValueCollector("mLocationManager == null");
            } else {
                location = LocationUtils.getBestLastKnownLocation(locationManager);
                if (location == null) {
                    throw new DefaultValueCollector("bestLocation == null");
                }
                // The accuracy is rounded to the nearest meter, so 3.6 becomes "4", and the result
                // is stored for later calls.
                str = String.valueOf(Math.round(location.getVerticalAccuracyMeters()));
                storeValue(str);
                return str;
            }
        }
        return str;
    }

    @Override
    public ContextHolder2 getPrefs() {
        return prefs;
    }
}
