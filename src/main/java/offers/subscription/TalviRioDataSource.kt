package offers.subscription

import app.offers.subscription.TalviRioEditRequestRepo
import app.offers.subscription.TalviRioPreorder
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo

/** The user's regular-order subscriptions; TalviRioRepository implements it. */
interface TalviRioDataSource {
    /** The number of active subscriptions, from memory while the cache entry is valid unless [refresh]. */
    suspend fun fetchCount(refresh: Boolean): Result<Int>

    /** Active ([isActive] true), cancelled (false) or all (null) subscriptions. */
    suspend fun fetchSubscriptions(isActive: Boolean?): Result<List<TalviRioRepo>>

    suspend fun fetchSubscription(id: String): Result<TalviRioRepo>

    suspend fun editSubscription(request: TalviRioEditRequestRepo, subscriptionId: String): Result<TalviRioRepo>

    suspend fun cancelSubscription(id: Int): Result<TalviRioRepo>

    suspend fun fetchSubscriptionOrder(orderId: String): Result<TalviRioPreorder>
}
