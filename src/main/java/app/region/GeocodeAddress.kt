/*
 * Holds a serializable geocoding result whose getters join its non-blank parts into display
 * strings.
 */
package app.region

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class GeocodeAddress(
    val label: String?,
    val country: String?,
    val locality: String?,
    val street: String?,
    val building: String?,
    val entrance: String?,
    val city: String?,
    val coords: GeocodeCoordinates?,
    val region: String?,
    val uri: String? = null,
) : RepoModel {
    val shortAddress: String
        get() = listOfNotNull(city, locality, country).filter { it.isNotBlank() }.distinct().joinToString(", ")

    val streetAddress: String
        get() = listOfNotNull(street, building, entrance).filter { it.isNotBlank() }.joinToString(", ")
}
