package app.flow2

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.version.LocationType
import kotlinx.coroutines.runBlocking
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
    fun deviceFixIsReturnedAndNoFixFails() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val checker = LocationChecker(app)
        // No cached fix and no current one: the no-location fallback ends the request with an error.
        assertTrue(runCatching { checker.requestSingleLocation(LocationType.CITY) }.exceptionOrNull() is LocationNotAvailableError)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
        val point = checker.requestSingleLocation(LocationType.HOUSE)
        assertEquals(55.75 to 37.62, point.latitude to point.longitude)
    }
}
