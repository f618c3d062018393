/*
 * Serializable network model carrying a single required URI string, which has no default value.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class GeocodeAddressByUriRequest(val uri: String) : NetworkModel
