/*
 * Converts added and removed notification items into subscription request DTOs and sends both
 * lists in one setSubscriptionInfo call on the repository's notification API. Each item's mapper
 * is resolved from Koin under a key built from the NotificationItem and
 * NotificationSubscriptionItemRequest class pair. The lookup uses the strategy context's own scope
 * when the context is a KoinScopeContext, and the root scope otherwise. Both lists go through
 * identical mapping steps, and an empty input list yields an empty list in the request.
 */
package app.pelsara

import app.user.model.NotificationItem
import koin.extensions.KoinScopeContext
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionItemRequest
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionSetInfoRequest

class SubscriptionSyncAction(
    private val added: List<NotificationItem>,
    private val removed: List<NotificationItem>,
    private val repository: NotificationRepository,
) {

    suspend fun run() {
        val subscribe =
            added.map {
                val strategy = repository.mapperStrategy
                val context = strategy.context
                // The key depends only on the class pair, so every item in both lists resolves the
                // same mapper.
                val concatKey = MapperStrategy.getClassesConcat(
                    NotificationItem::class,
                    NotificationSubscriptionItemRequest::class
                )
                val key = app.keys.KeyFactory.fromName(concatKey)

                val scope = if (context is KoinScopeContext) {
                    context.scope
                } else {
                    context.koin.scopeRegistry.rootScope
                }

                // The casts throw ClassCastException if the resolved mapper is not a
                // RepoNetworkMapper or if its result is not a NotificationSubscriptionItemRequest.
                val repoNetworkMapper2 = scope.resolve<ModelMapper>(
                    type = ModelMapper::class,
                    key = key
                ) as ModelMapper

                (repoNetworkMapper2 as RepoNetworkMapper).mapDto(it) as NotificationSubscriptionItemRequest
            }

        val unsubscribe =
            removed.map {
                val strategy = repository.mapperStrategy
                val context = strategy.context
                val concatKey = MapperStrategy.getClassesConcat(
                    NotificationItem::class,
                    NotificationSubscriptionItemRequest::class
                )
                val key = app.keys.KeyFactory.fromName(concatKey)

                val scope = if (context is KoinScopeContext) {
                    context.scope
                } else {
                    context.koin.scopeRegistry.rootScope
                }

                val repoNetworkMapper2 = scope.resolve<ModelMapper>(
                    type = ModelMapper::class,
                    key = key
                ) as ModelMapper

                (repoNetworkMapper2 as RepoNetworkMapper).mapDto(it) as NotificationSubscriptionItemRequest
            }

        // The request is sent even when both lists are empty. Any exception from the call
        // propagates to whoever called run.
        repository.notificationApi.setSubscriptionInfo(
            NotificationSubscriptionSetInfoRequest(subscribe, unsubscribe)
        )
    }

}
