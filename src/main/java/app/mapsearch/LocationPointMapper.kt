/*
 * Converts between LocationPoint and CartCoordinatesRepo in both directions, copying latitude and
 * longitude field by field.
 */
package app.mapsearch

import app.cart2.CartCoordinatesRepo
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

fun LocationPoint.toPoint() = CartCoordinatesRepo(
    lat = latitude,
    lon = longitude,
)

fun CartCoordinatesRepo.toLocationPoint() =
    LocationPoint(
        latitude = lat,
        longitude = lon,
    )
