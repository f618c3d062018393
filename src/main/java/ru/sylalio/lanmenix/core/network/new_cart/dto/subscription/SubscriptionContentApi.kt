/*
 * Serializable header text and InfoApi list, each defaulting to empty when the payload omits it.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.subscription

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SubscriptionContentApi(
    val header: String = "",
    val info: List<InfoApi> = emptyList()
): NetworkModel
