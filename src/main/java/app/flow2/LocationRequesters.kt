package app.flow2

import android.location.Location
import app.version.LocationType
import ru.sylalio.lanmenix.core.data.model.location.LocationAccuracy
import ru.sylalio.lanmenix.core.data.model.location.LocationPoint

/** One fix of the device at [accuracy], as the city list (rr.LocationManager) and the address map (repository.LocationManager) ask for it. */
suspend fun requestLocation(requester: LocationRequester, accuracy: LocationAccuracy): Location? =
    (requester.requestSingleLocation(LocationType.valueOf(accuracy.name)) as LocationPoint?)?.let { point ->
        Location("").apply {
            latitude = point.latitude
            longitude = point.longitude
        }
    }
