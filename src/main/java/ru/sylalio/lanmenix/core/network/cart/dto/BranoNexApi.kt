/*
 * Serializable request body with one flag, nested as "bonus_program" in CartAndLoyaltyRequestApi.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BranoNexApi(
    val withdraw: Boolean
) : NetworkModel
