/*
 * Serializable geocoding result with nullable parts, deriving comma-joined display lines from the
 * non-blank ones.
 */
package ru.sylalio.lanmenix.core.data.model.geocoding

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
) : RepoModel {
    /**
     * Empty string if street, building and entrance are all null or blank.
     */
    val title: String
        get() = listOfNotNull(street, building, entrance)
            .filterNot { it.isBlank() }
            .joinToString(", ")

    /**
     * Repeated values appear once, e.g. equal city and locality print a single name.
     */
    val subtitle: String
        get() = listOfNotNull(city, locality, country)
            .filterNot { it.isBlank() }
            .distinct()
            .joinToString(", ")
}
