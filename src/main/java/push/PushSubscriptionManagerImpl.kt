package push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import notification.NotificationApi
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionItemRequest
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionSetInfoRequest

/**
 * Turns the push receiving way ("Mobilepush") of the user's subscription settings on or off on
 * the server; the topics are left as they are.
 */
class PushSubscriptionManagerImpl(
    private val notificationApi: NotificationApi,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : PushSubscriptionManager {

    override fun setSubscribed(subscribed: Boolean) {
        val request = NotificationSubscriptionSetInfoRequest(
            receivingWays = listOf(NotificationSubscriptionItemRequest(PUSH_CODE, subscribed)),
            topics = emptyList(),
        )
        scope.launch { notificationApi.setSubscriptionInfo(request) }
    }

    private companion object {
        const val PUSH_CODE = "Mobilepush"
    }
}
