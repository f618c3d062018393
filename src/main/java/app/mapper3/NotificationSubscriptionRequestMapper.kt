/*
 * Turns a repository NotificationItem into a subscription request for the network. Only its code
 * and active flag are sent, so name, icon and sort are dropped.
 */
package app.mapper3

import app.user.model.NotificationItem
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionItemRequest

class NotificationSubscriptionRequestMapper : RepoNetworkMapper<RepoModel, NetworkModel> {

    fun toNotificationItemRequest(data: NotificationItem): NotificationSubscriptionItemRequest {
        return NotificationSubscriptionItemRequest(
            code = data.code,
            active = data.active
        )
    }

    override fun mapDto(model: RepoModel): NetworkModel {
        // Any RepoModel other than a NotificationItem throws ClassCastException.
        return toNotificationItemRequest(model as NotificationItem)
    }

}
