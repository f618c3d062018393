/*
 * Converts coordinates between repository and network models, copying lat and lon unchanged.
 */
package app.cart2

import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi

// coordinates
fun CartCoordinatesRepo.toApi() = CartCoordinatesApi(
    lat = this.lat,
    lon = this.lon
)

fun CartCoordinatesApi.fromApi() = CartCoordinatesRepo(
    lat = this.lat,
    lon = this.lon
)
