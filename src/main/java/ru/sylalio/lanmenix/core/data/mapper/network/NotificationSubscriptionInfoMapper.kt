/*
 * Maps the notification subscription settings from the network into NotificationSubscriptionInfo.
 * Receiving ways and topics go through one shared item converter. The two banner variants go
 * through a banner converter that adds a type, because the network object shows which banner is
 * which only by the field that holds it. The result holds plain lists for the data layer.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBanner
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBannerType
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionInfo
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionItem
import ru.sylalio.lanmenix.core.network.notification.dto.NotificationSubscriptionBannerApiItem
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApi
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApiItem

class NotificationSubscriptionInfoMapper :
    NetworkRepoMapper<NotificationSubscriptionInfo, NotificationSubscriptionInfoApi> {

    /**
     * Copies code, name, icon, sort and active as they are and does not reorder by sort, so items
     * keep the order the server sent them in.
     */
    private fun itemToModel(
        data: NotificationSubscriptionInfoApiItem
    ): NotificationSubscriptionItem {
        return with(data) {
            NotificationSubscriptionItem(
                code = code,
                name = name,
                icon = icon,
                sort = sort,
                active = active
            )
        }
    }

    /**
     * The network banner item has no type of its own, so the caller supplies one; the same
     * converter handles both the subscribed and the unsubscribed banner.
     */
    private fun bannerToModel(
        data: NotificationSubscriptionBannerApiItem, type: NotificationSubscriptionBannerType
    ): NotificationSubscriptionBanner {
        return with(data) {
            NotificationSubscriptionBanner(
                type = type, icon = icon, title = title, text = text
            )
        }
    }

    /**
     * banners always has exactly two entries, with subscribed first and unsubscribed second, so
     * any code that reads the list by index depends on this order.
     */
    override fun map(networkModel: NotificationSubscriptionInfoApi): NotificationSubscriptionInfo {
        return with(networkModel) {
            NotificationSubscriptionInfo(
                receivingWays = receivingWays.map(::itemToModel),
                topics = topics.map(::itemToModel),
                banners = listOf(
                    bannerToModel(
                        data = banner.subscribed,
                        type = NotificationSubscriptionBannerType.SUBSCRIBED
                    ),
                    bannerToModel(
                        data = banner.unsubscribed,
                        type = NotificationSubscriptionBannerType.UNSUBSCRIBED
                    )
                )
            )
        }
    }
}
