/*
 * Models the notification subscription settings payload for kotlinx serialization: the serialized
 * keys receive_types and topics both decode into lists of the same item type, alongside one banner
 * object; no field has a default, so each key must be present.
 */
package ru.sylalio.lanmenix.core.network.dto.notificationssubscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class NotificationSubscriptionInfoApi(
    @SerialName("receive_types")
    val receivingWays: List<NotificationSubscriptionInfoApiItem>,
    @SerialName("topics")
    val topics: List<NotificationSubscriptionInfoApiItem>,
    @SerialName("banner")
    val banner: NotificationSubscriptionBannerApi,
) : NetworkModel
