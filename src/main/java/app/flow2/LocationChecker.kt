/*
 * Obtains a single latitude/longitude fix and reports whether location permissions are granted and
 * device location is switched on. requestSingleLocation turns the callback-based LocationProvider
 * into a suspending call, mapping the requested LocationType to a priority. One LocationProvider
 * is created on the first request and reused until clear() cancels and drops it; the next request
 * then builds a fresh one.
 */
package app.flow2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.location.LocationFix
import app.location.LocationPriority
import app.location.LocationProvider
import app.version.LocationType
import ru.sylalio.lanmenix.core.data.common.model.LocationNotAvailableError
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationChecker(private val context: Context) : LocationRequester {

    // Cache the client instance
    private var locationProvider: LocationProvider? = null

    /**
     * Translates LocationType to LocationPriority
     */
    private fun getLocationPriority(type: LocationType): LocationPriority {
        // The when has no else branch, so adding a LocationType value stops compilation until it
        // is mapped here; CITY asks for MODERATE accuracy and HOUSE for HIGH.
        return when (type) {
            LocationType.CITY -> LocationPriority.MODERATE
            LocationType.HOUSE -> LocationPriority.HIGH
        }
    }

    override fun isReady(): Boolean {
        // Both fine and coarse permissions must be granted, so a user who allows only approximate
        // location gets false.
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun isBusy(): Boolean {
        // True only when the location service can be obtained and LocationManagerCompat reports
        // location as enabled; if the service is missing, the result is false.
        return (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false
    }

    override fun clear() {
        locationProvider?.cancel()
        locationProvider = null
    }

    private fun getLocationClient(): LocationProvider {
        // The provider is created lazily on first use and cached in the field, so repeated
        // requests share one instance until clear() resets it.
        return locationProvider ?: LocationProvider(context).also { locationProvider = it }
    }

    override suspend fun requestSingleLocation(selectedRegionType: LocationType): LocationPoint {
        // The coroutine stays suspended until the callback resumes it; after 15 000 ms withTimeout
        // cancels it with TimeoutCancellationException.
        return withTimeout(15_000) {
            suspendCancellableCoroutine { continuation ->
                getLocationClient().requestLocation(
                    priority = getLocationPriority(selectedRegionType),
                    onResult = LocationResultCallback(continuation)
                )
            }
        }
    }

    /**
     * Callback to handle the LocationFix result and translate it.
     */
    private class LocationResultCallback(
        private val continuation: CancellableContinuation<LocationPoint>
    ) : (LocationFix) -> Unit {

        /**
         * An available fix becomes a LocationPoint. Otherwise the continuation fails, so
         * requestSingleLocation throws LocationNotAvailableError to its caller.
         */
        override fun invoke(result: LocationFix) {
            if (result.isAvailable) {
                continuation.resume(
                    LocationPoint(
                        latitude = result.latitude,
                        longitude = result.longitude
                    )
                )
            } else {
                continuation.resumeWith(Result.failure(LocationNotAvailableError()))
            }
        }
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
