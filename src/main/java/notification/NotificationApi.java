package notification;

import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionSetInfoRequest;

import kotlin.coroutines.Continuation;

/**
 * Both calls take a Continuation last and return an untyped Object.
 */
public interface NotificationApi {
   Object getSubscriptionInfo(Continuation continuation);

   Object setSubscriptionInfo(NotificationSubscriptionSetInfoRequest request, Continuation continuation);
}
