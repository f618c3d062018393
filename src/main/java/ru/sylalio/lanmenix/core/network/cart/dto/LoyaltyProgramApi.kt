/*
 * Serializable loyalty program and code; neither has a default, so decoding requires both keys.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class LoyaltyProgramApi(
    var program: String,
    val code: String,
) : NetworkModel
