/*
 * Picks a location backend on each request. When HmsCapability reports availability, Huawei Mobile
 * Services' fused provider is used; otherwise the work goes to a lazily created GmsLocationSource.
 * The HMS path mirrors the GMS one: the cached last location is tried first, and only a successful
 * null result triggers a one-shot location update at the mapped priority. Failures and missing
 * locations are reported as a fix with false and zero coordinates. The HMS client and the GMS
 * source are each created once and kept for later calls.
 */
package app.location

import android.content.Context
import android.location.Location
import android.os.Looper
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import app.hms.HmsCapability

internal class LocationProvider(
    private val context: Context,
) {

    private var fusedClient: FusedLocationProviderClient? = null
    private var gmsSource: GmsLocationSource? = null

    /**
     * This only forwards to the GMS source; the HMS path keeps no cancellation state, so HMS
     * requests are left as they are.
     */
    fun cancel() {
        gmsSource?.cancel()
    }

    fun requestLocation(
        priority: LocationPriority,
        onResult: (LocationFix) -> Unit,
    ) {
        // Availability is checked on every call, so consecutive requests can go to different
        // backends.
        if (HmsCapability.isAvailable()) {
            requestLastLocationHms(priority, onResult)
            return
        }

        requestViaGms(priority, onResult)
    }

    private fun requestViaGms(
        priority: LocationPriority,
        callback: (LocationFix) -> Unit,
    ) {
        if (gmsSource == null) {
            gmsSource = GmsLocationSource(context)
        }
        val source = gmsSource ?: return
        source.requestLocation(priority, callback)
    }

    private fun LocationPriority.toPriorityCode(): Int =
        when (this) {
            LocationPriority.HIGH -> LocationRequest.PRIORITY_HIGH_ACCURACY
            LocationPriority.MODERATE -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            LocationPriority.SAVE_POWER -> LocationRequest.PRIORITY_LOW_POWER
        }

    private fun Location.toLocationFix(): LocationFix =
        LocationFix(true, latitude, longitude)

    private fun defaultLocation(): LocationFix =
        LocationFix(false, 0.0, 0.0)

    private fun requestLastLocationHms(
        priority: LocationPriority,
        callback: (LocationFix) -> Unit,
    ) {
        if (fusedClient == null) {
            fusedClient = LocationServices.getFusedLocationProviderClient(context)
        }
        val client = fusedClient ?: return
        val task = client.lastLocation ?: return

        task
            .addOnSuccessListener { location ->
                if (location != null) {
                    callback(location.toLocationFix())
                } else {
                    requestLocationUpdatesHms(priority, callback)
                }
            }
            .addOnFailureListener {
                callback(defaultLocation())
            }
    }

    private fun requestLocationUpdatesHms(
        priority: LocationPriority,
        callback: (LocationFix) -> Unit,
    ) {
        val request = LocationRequest().apply {
            this.priority = priority.toPriorityCode()
            // Setting numUpdates to 1 limits the request to a single location result, so the
            // callback receives one result from this path.
            numUpdates = 1
        }
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                val location = result?.lastLocation
                if (location != null) {
                    callback(location.toLocationFix())
                } else {
                    callback(defaultLocation())
                }
            }
        }

        val client = fusedClient ?: return
        val task = client.requestLocationUpdates(
            request,
            locationCallback,
            Looper.getMainLooper(),
        ) ?: return

        // Only failure is handled on the returned task; a successful registration reports through
        // locationCallback instead.
        task.addOnFailureListener {
            callback(defaultLocation())
        }
    }
}
