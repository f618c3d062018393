/*
 * Subscription banner model whose defaults make a no-argument instance an UNKNOWN banner with
 * empty icon, title and text.
 */
package ru.sylalio.lanmenix.core.data.model.notificationsubscriptions

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class NotificationSubscriptionBanner(
    val type: NotificationSubscriptionBannerType = NotificationSubscriptionBannerType.UNKNOWN,
    val icon: String = "",
    val title: String = "",
    val text: String = "",
) : RepoModel
