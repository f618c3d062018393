package ru.sylalio.lanmenix.core.network.dto.notificationssubscription

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.notification.dto.NotificationSubscriptionBannerApiItem

/** The banner of the subscription settings, in one form for a subscribed and one for an unsubscribed user. */
@Serializable
data class NotificationSubscriptionBannerApi(
    val subscribed: NotificationSubscriptionBannerApiItem = NotificationSubscriptionBannerApiItem(),
    val unsubscribed: NotificationSubscriptionBannerApiItem = NotificationSubscriptionBannerApiItem(),
) : NetworkModel
