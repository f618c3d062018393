/*
 * Serializable short offer network model; every field defaults to an empty string, so input
 * missing a key still decodes.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ShortOfferApi(
    val offerId: String = "",
    val name: String = "",
    val picture: String = "",
    val message: String = "",
) : NetworkModel
