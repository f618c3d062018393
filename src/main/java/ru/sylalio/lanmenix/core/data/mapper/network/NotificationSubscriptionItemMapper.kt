/*
 * Builds the request body for one notification subscription change, sending only the item's code
 * and its active flag.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionItem
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionItemRequest

class NotificationSubscriptionItemMapper :
    RepoNetworkMapper<NotificationSubscriptionItem, NotificationSubscriptionItemRequest> {

    /**
     * Name, icon and sort are left out because the request constructor takes only code and active.
     */
    override fun mapDto(data: NotificationSubscriptionItem): NotificationSubscriptionItemRequest {
        return with(data) {
            NotificationSubscriptionItemRequest(code = code, active = active)
        }
    }
}
