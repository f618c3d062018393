/*
 * Holds one loyalty program's fields as decoded from JSON.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so absent keys decode to empty strings or zero.
 */
@Serializable
data class LoyaltyProgramApi(
    val program: String = "",
    val code: String = "",
    val title: String = "",
    val limit: Int = 0,
    val price: Double = 0.0
) : NetworkModel
