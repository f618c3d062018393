/*
 * Serializable wrapper for EAN strings read from the JSON key offers, empty when that key is
 * absent.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OfferEansApi(
    @SerialName("offers") val eans: List<String> = emptyList(),
) : NetworkModel
