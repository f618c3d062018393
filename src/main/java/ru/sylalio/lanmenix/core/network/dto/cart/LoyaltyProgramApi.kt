/*
 * Serializable loyalty program and code pair; neither field has a default, so both must be present
 * when decoding.
 */
package ru.sylalio.lanmenix.core.network.dto.cart

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class LoyaltyProgramApi(
    var program: String,
    val code: String
) : NetworkModel
