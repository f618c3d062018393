/*
 * Decodes the JSON "offers" string array into eans, which is empty when that key is absent.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OfferEansApi(
    @SerialName("offers")
    val eans: List<String> = emptyList(),
) : NetworkModel
