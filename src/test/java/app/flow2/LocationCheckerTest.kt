/*
 * Checks the location checker against Robolectric's location manager with both location
 * permissions granted. With no fix it must fail with LocationNotAvailableError, and after a
 * simulated GPS fix it must return that fix's coordinates. Each request starts at once in an
 * unconfined coroutine, the main looper is idled to deliver the callbacks, and the result is read
 * without waiting.
 */
package app.flow2

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.version.LocationType
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.common.model.LocationNotAvailableError

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationCheckerTest {
    @Test
    fun deviceFixIsReturnedAndNoFixFails() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val checker = LocationChecker(app)
        // The location task reports on the main looper, so the request runs beside it while the looper idles.
        fun request(type: LocationType) = CoroutineScope(Dispatchers.Unconfined).async { runCatching { checker.requestSingleLocation(type) } }
            .also { shadowOf(Looper.getMainLooper()).idle() }.getCompleted()
        // No cached fix and no current one: the no-location fallback ends the request with an error.
        assertTrue(request(LocationType.CITY).exceptionOrNull() is LocationNotAvailableError)
        // Feeds a GPS fix at 55.75, 37.62 to the shadow manager; the second request must return
        // exactly these coordinates.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
        val point = request(LocationType.HOUSE).getOrThrow()
        assertEquals(55.75 to 37.62, point.latitude to point.longitude)
    }
}
