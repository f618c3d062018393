/*
 * Declares a closable source that stores and returns a last known Android location, possibly null.
 */
package ru.alneria.sdk.positioning

import android.location.Location

interface LocationProvider : AutoCloseable {
    fun getLastLocation(): Location?

    fun setLastLocation(location: Location?)
}
