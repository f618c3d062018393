/*
 * Describes one address suggestion for kotlinx.serialization: a label and a uri, plus optional
 * address parts.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Label and uri have no defaults, so their keys must be present when decoding; any missing address
 * part decodes as null.
 */
@Serializable
internal data class GeocodeSuggestApi(
    val label: String?,
    val uri: String?,
    val region: String? = null,
    val country: String? = null,
    val locality: String? = null,
    val street: String? = null,
    val building: String? = null,
    val entrance: String? = null,
    val city: String? = null
) : NetworkModel
