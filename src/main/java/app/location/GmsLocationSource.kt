/*
 * Resolves one location fix through Google Play services' fused provider and passes it to a
 * callback. requestLocation first asks for the cached last location. Only when that lookup
 * succeeds with null does it issue a fresh getCurrentLocation request at the mapped priority. A
 * failure or a null fresh result is reported as the zero-coordinate default fix. The fused client
 * and the cancellation source are created lazily and reused, and cancel drops the source so the
 * next fresh request gets a new one.
 */
package app.location

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

internal class GmsLocationSource(
    private val context: Context,
) {
    /**
     * Created on the first requestLastLocation call; requestCurrentLocation depends on that call
     * having run first, since it reads this field without creating it.
     */
    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * Supplies the token for pending getCurrentLocation calls; cancel cancels and clears it, so a
     * later fresh request builds a new source.
     */
    private var cancellationSource: CancellationTokenSource? = null

    private fun LocationPriority.toPriorityCode(): Int =
        when (this) {
            LocationPriority.HIGH -> Priority.PRIORITY_HIGH_ACCURACY
            LocationPriority.MODERATE -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
            LocationPriority.SAVE_POWER -> Priority.PRIORITY_LOW_POWER
        }

    private fun Location.toLocationFix(): LocationFix =
        LocationFix(true, latitude, longitude)

    /**
     * Marks an unresolved fix by passing false with coordinates 0.0, 0.0, where toLocationFix
     * passes true and the real latitude and longitude.
     */
    private fun defaultLocation(): LocationFix =
        LocationFix(false, 0.0, 0.0)

    private fun requestLastLocation(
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
                    // A successful but empty cache lookup falls through to a fresh request instead
                    // of reporting the default fix.
                    requestCurrentLocation(priority, callback)
                }
            }
            .addOnFailureListener {
                callback(defaultLocation())
            }
    }

    private fun requestCurrentLocation(
        priority: LocationPriority,
        callback: (LocationFix) -> Unit,
    ) {
        if (cancellationSource == null) {
            cancellationSource = CancellationTokenSource()
        }
        try {
            val client = fusedClient ?: return
            val task = client.getCurrentLocation(
                priority.toPriorityCode(),
                cancellationSource?.token,
            ) ?: return

            task
                .addOnSuccessListener { result: Location? ->
                    val fallback = if (result != null) {
                        result.toLocationFix()
                    } else {
                        defaultLocation()
                    }
                    callback(fallback)
                }
                .addOnFailureListener {
                    callback(defaultLocation())
                }
        } catch (exception: IllegalArgumentException) {
            println("Ошибка запроса местоположения: ${exception.message}")
            callback(defaultLocation())
        }
    }

    fun requestLocation(
        priority: LocationPriority,
        onResult: (LocationFix) -> Unit,
    ) = requestLastLocation(priority, onResult)

    fun cancel() {
        cancellationSource?.cancel()
        cancellationSource = null
    }
}
