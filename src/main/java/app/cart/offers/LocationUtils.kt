/*
 * Computes the distance in metres between two points with Android's Location.distanceBetween,
 * treating a null origin as latitude 0 and longitude 0.
 */
package app.cart.offers

import android.location.Location
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

object LocationUtils {
    fun distanceMeters(from: LocationPoint?, to: LocationPoint): Double {
        val results = FloatArray(3)
        Location.distanceBetween(
            from?.latitude ?: 0.0, from?.longitude ?: 0.0,
            to.latitude, to.longitude,
            results
        )
        return results[0].toDouble()
    }
}
