// Stand-in for Google Play services' fused location client (gms is not served; the location device is not
// rebuilt): answers with the platform LocationManager's last known fix, or null when there is none.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient(private val context: Context) {

    val lastLocation: Task<Location?> get() = locate()

    fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location?> =
        if (token?.isCancellationRequested == true) Tasks.forCanceled() else locate()

    private fun locate(): Task<Location?> =
        try {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            Tasks.forResult(manager?.getProviders(true)?.firstNotNullOfOrNull { manager.getLastKnownLocation(it) })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }
}
