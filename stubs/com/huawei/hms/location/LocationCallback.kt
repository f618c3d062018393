// Stand-in for Huawei's location update callback (HMS is not served).
package com.huawei.hms.location

open class LocationCallback {
    open fun onLocationResult(result: LocationResult?) {}
}
