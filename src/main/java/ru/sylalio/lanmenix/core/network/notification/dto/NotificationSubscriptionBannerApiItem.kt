package ru.sylalio.lanmenix.core.network.notification.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** One form of the subscription banner: its icon url, title and text. */
@Serializable
data class NotificationSubscriptionBannerApiItem(
    val icon: String = "",
    val title: String = "",
    val text: String = "",
) : NetworkModel
