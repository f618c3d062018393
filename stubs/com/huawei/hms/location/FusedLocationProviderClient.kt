// Stand-in for Huawei's fused location client (HMS is not served; the location device is not rebuilt):
// answers with the platform LocationManager's last known fix; updates deliver that fix once on the looper.
package com.huawei.hms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task

class FusedLocationProviderClient(private val context: Context) {

    val lastLocation: Task<Location?> get() = locate()

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        val fix = locate()
        if (fix.exception == null) {
            Handler(looper).post { callback.onLocationResult(LocationResult(listOfNotNull(fix.result))) }
        }
        return DoneTask(null, fix.exception)
    }

    private fun locate(): DoneTask<Location?> = try {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        DoneTask(manager?.getProviders(true)?.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }, null)
    } catch (e: SecurityException) {
        DoneTask(null, e)
    }

    /** A task that is already finished with a result or an error. */
    private class DoneTask<T>(override val result: T, override val exception: Exception?) : Task<T>() {
        override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }
    }
}
