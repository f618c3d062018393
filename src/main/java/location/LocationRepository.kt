package location

import ru.sylalio.lanmenix.core.data.model.location.LocationAccuracy
import ru.sylalio.lanmenix.core.data.model.location.LocationPoint

/** The user's location as the legacy home tab resolves it. */
interface LocationRepository {
    /** The user's location at [accuracy], or null when it can't be had. */
    suspend fun getLocation(accuracy: LocationAccuracy): LocationPoint?
}
