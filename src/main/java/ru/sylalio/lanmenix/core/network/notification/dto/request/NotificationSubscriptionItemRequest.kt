/*
 * Serializable request item that pairs a subscription code with whether it should be active.
 */
package ru.sylalio.lanmenix.core.network.notification.dto.request

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class NotificationSubscriptionItemRequest(
    val code: String,
    val active: Boolean,
) : NetworkModel
