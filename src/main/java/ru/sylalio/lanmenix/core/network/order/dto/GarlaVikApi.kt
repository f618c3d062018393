/*
 * Serializable network model with earn and withdraw amounts, both defaulting to 0.0 when the
 * payload omits them.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class GarlaVikApi(
    val earn: Double = 0.0,
    val withdraw: Double = 0.0
) : NetworkModel
