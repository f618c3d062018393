// Stand-in for the map SDK's location service (its positioning engine is a native library not in the tree): the
// device's last known location, as the search widget measures its results' distances from it.
package ru.alneria.sdk.positioning

import android.location.Location

interface LocationService {
    fun getLastLocation(): Location?
}
