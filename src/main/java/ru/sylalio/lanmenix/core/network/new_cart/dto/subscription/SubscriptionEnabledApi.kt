/*
 * Serializable single availability flag, which reads as false when the payload omits it.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.subscription

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SubscriptionEnabledApi(
    val available: Boolean = false,
): NetworkModel
