/*
 * Builds a NotificationSubscriptionInfo from the notification-subscription network response.
 * Receiving ways and topics go item by item through one shared item converter. The response's two
 * banners become a list, each entry tagged with its state. The generic map casts to the API type
 * and delegates to toNotificationInfo.
 */
package app.mapper3

import app.user.model.NotificationItem
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBanner
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionInfo
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBannerType
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.notification.dto.NotificationSubscriptionBannerApiItem
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApi
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApiItem

class NotificationSubscriptionInfoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * The network banner item carries no type, so the caller supplies one; only icon, title and
     * text come from the item.
     */
    private fun toBanner(
        item: NotificationSubscriptionBannerApiItem,
        state: NotificationSubscriptionBannerType
    ): NotificationSubscriptionBanner {
        return NotificationSubscriptionBanner(
            type = state,
            icon = item.icon,
            title = item.title,
            text = item.text
        )
    }

    private fun toNotificationItem(item: NotificationSubscriptionInfoApiItem): NotificationItem {
        return NotificationItem(
            code = item.code,
            name = item.name,
            icon = item.icon,
            sort = item.sort,
            active = item.active
        )
    }

    fun toNotificationInfo(networkModel: NotificationSubscriptionInfoApi): NotificationSubscriptionInfo {
        // Both lists keep the network order and length, so an empty network list gives an empty
        // one.
        val receivingWays = networkModel.receivingWays.map { toNotificationItem(it) }
        val topics = networkModel.topics.map { toNotificationItem(it) }

        // This list always has exactly two entries, SUBSCRIBED first and UNSUBSCRIBED second, so
        // readers can pick a banner by position or by type.
        val banners = listOf(
            toBanner(networkModel.banner.subscribed, NotificationSubscriptionBannerType.SUBSCRIBED),
            toBanner(networkModel.banner.unsubscribed, NotificationSubscriptionBannerType.UNSUBSCRIBED)
        )

        return NotificationSubscriptionInfo(receivingWays, topics, banners)
    }

    override fun map(model: NetworkModel): RepoModel {
        return toNotificationInfo(model as NotificationSubscriptionInfoApi)
    }

}
