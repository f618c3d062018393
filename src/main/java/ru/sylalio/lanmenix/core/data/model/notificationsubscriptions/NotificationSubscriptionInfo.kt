/*
 * Bundles notification subscription data: receiving ways and topics share one item type, while
 * banners use their own model.
 */
package ru.sylalio.lanmenix.core.data.model.notificationsubscriptions

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class NotificationSubscriptionInfo(
    val receivingWays: List<NotificationSubscriptionItem>,
    val topics: List<NotificationSubscriptionItem>,
    val banners: List<NotificationSubscriptionBanner>
) : RepoModel
