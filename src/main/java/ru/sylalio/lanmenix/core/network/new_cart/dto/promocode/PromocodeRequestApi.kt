/*
 * Serializable request body carrying one promocode string, which is empty when left unset.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.promocode

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PromocodeRequestApi(
    val value: String = ""
) : NetworkModel
