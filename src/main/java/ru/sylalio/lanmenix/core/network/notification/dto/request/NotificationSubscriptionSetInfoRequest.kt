/*
 * Request body that carries the receiving ways and the topics, each as a list of code and active
 * flag items.
 */
package ru.sylalio.lanmenix.core.network.notification.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class NotificationSubscriptionSetInfoRequest(
    @SerialName("receive_types")
    val receivingWays: List<NotificationSubscriptionItemRequest>,
    val topics: List<NotificationSubscriptionItemRequest>,
) : NetworkModel
