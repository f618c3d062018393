// Stand-in for Huawei's location update result (HMS is not served).
package com.huawei.hms.location

import android.location.Location

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}
