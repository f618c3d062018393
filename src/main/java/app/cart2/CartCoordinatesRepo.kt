/*
 * Holds a latitude/longitude pair, defaulting to 0.0 for both.
 */
package app.cart2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartCoordinatesRepo(
    val lat: Double = 0.0,
    val lon: Double = 0.0
): RepoModel
