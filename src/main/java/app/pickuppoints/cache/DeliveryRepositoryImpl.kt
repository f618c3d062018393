/*
 * Caches and serves pickup points, delivery intervals and the user's pickup choices, using
 * preferences, the order history database, a pickup-point list cache and several network clients.
 * Network results for pickup points and intervals are mapped through the mapper strategy and
 * written back to preferences, so later calls with matching inputs can return the stored copy.
 * Recent pickup ids form a most-recent-first list of at most three, filled from order history when
 * empty. Two interval lookups also depend on instance state (last coordinates and last total sum),
 * so their answers depend on the order of calls on the same instance.
 */
package app.pickuppoints.cache

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.delivery.deliveryClosestInterval
import app.delivery.deliveryIntervals
import app.delivery.pickupInfo
import app.delivery.isIntervalsStale
import app.delivery.isPickupStale
import app.order.OrderApi
import app.order.repo2.LocalPaymentSource
import app.prefs.PreferencesClient
import app.obmedor.reorderBy
import app.user.model.SavedAddress
import cacheentry.hasAllRecentDates
import cart.network.CartApi2
import delivery.model.DeliveryIntervals
import delivery.model.PickupInfo
import delivery.model.PickupInfoWrapper
import delivery.model.PickupPoint
import address.repository.NetworkClient
import app.prefs.getObject
import app.prefs.putObject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import order.db.model.FullOrderHistoryDbModel
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.PickupInfoApi
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPointsRequestApi

/**
 * Keeps mutable coordinate and total-sum fields, so cache decisions in getIntervalsByDate are only
 * meaningful while one instance is reused across calls.
 */
internal class DeliveryRepositoryImpl(

    private val deliveryNetworkClient: NetworkClient,
    private val cartNetworkClient: CartApi2,
    private val orderNetworkClient: OrderApi,
    private val dbClient: LocalPaymentSource,
    private val preferencesClient: PreferencesClient,
    private val json: Json,
    private val mapperStrategy: MapperStrategy,
    private val repoFirebase: RemoteConfig,
    private val pickupPointsDataSource: ListCache,

) : DeliveryRepository {
    /**
     * Preference keys; setters and getters must use the same key, and reset clears all of them at
     * once through preferencesClient.clear().
     */
    private companion object {
        const val KEY_PICKUP_ORDER_ID = "pickup_order_id"
        const val KEY_RECENT_PICKUP_IDS = "recent_pickup_ids"
        const val KEY_SELECTED_ADDRESS = "selected_pickup_address"
        const val KEY_SELECTED_CITY = "selected_city"
        const val KEY_SAVED_ADDRESS = "selected_address"
        const val KEY_PICKUP_PAYMENT_TYPE = "pickup_payment_type"
        const val KEY_DELIVERY_PAYMENT_TYPE = "delivery_payment_type"
    }

    /**
     * Coordinates seen by the last getIntervalsByDate call; both start at 0.0, so a first request
     * at exactly 0.0, 0.0 already counts as unchanged.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Total sum of the last successful getIntervalsByDate fetch; while null, that cache is skipped
     * unless the request's sum also equals null.
     */
    private var lastTotalSum: Double? = null

    override fun clearSelection() {
        // -1 is the "nothing selected" marker that getSelectedPickupPoint treats as unset.
        preferencesClient.putObject(-1, KEY_PICKUP_ORDER_ID)
        pickupPointsDataSource.clear()
    }

    override fun refresh() {
        preferencesClient.putObject(emptyList<Int>(), KEY_RECENT_PICKUP_IDS)
    }

    override suspend fun loadPickupPoints(
        request: PickupPointsRequestApi,
        forceRefresh: Boolean
    ): ResultData<List<PickupInfo>> = request.run {
        val pickupInfoWrapper = preferencesClient.pickupInfo
        val cachedPoints = pickupInfoWrapper.pickupInfo
        val cachedCarts = pickupInfoWrapper.cartItems
        // Carts match when sizes are equal and every requested item is in the cached list; order
        // does not matter.
        val sameCarts = cachedCarts.size == cartItems.size && cachedCarts.containsAll(cartItems)
        val hasOfflineSupport = repoFirebase.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)

        // The cached list is returned only when all four checks pass; forceRefresh alone is enough
        // to go to the network.
        if (sameCarts && cachedPoints.isNotEmpty() && cachedPoints.isPickupStale(hasOfflineSupport) && !forceRefresh) {
            return Success(cachedPoints)
        }

        orderNetworkClient.getPickupPoints(request).mapCatching {
            it.map { model ->
                mapperStrategy
                    .getModelMapper<PickupInfo, PickupInfoApi, NetworkRepoMapper<PickupInfo, PickupInfoApi>>()
                    .map(model)
            }
            .onEach { pickupInfo ->
                pickupInfo.recalculateAvailability()
            }
            .sortedWith(
                compareBy<PickupInfo> { it.isUnavailablePharm }
                    .thenBy { it.isPartiallyAvailable }
                    .thenByDescending { it.available.size }
                    .thenBy { it.clientPickupDate }
            )
            .also { sortedPickupInfos ->
                preferencesClient.pickupInfo = PickupInfoWrapper(
                    cartItems = cartItems,
                    pickupInfo = sortedPickupInfos
                )
            }
        }.toResultData()
    }

    override suspend fun getPickupDatesByIds(
        api: PickupPointsRequestApi,
        orderIds: List<Int>,
        forceRefresh: Boolean
    ): ResultData<List<PickupInfo>> {
        val data = loadPickupPoints(api, forceRefresh)
        if (data is Success) {
            // Keeps the order from loadPickupPoints; ids not in the loaded list are dropped, and a
            // failure is returned unchanged.
            return Success(data.value.filter { point -> point.id in orderIds })
        }
        return data
    }

    override suspend fun getPickupPointDetails(orderId: Int): PickupPoint? =
        pickupPointsDataSource.findById(orderId) ?: getPickupPointsByIds(listOf(orderId), false).getOrNull()?.firstOrNull()

    override suspend fun getSelectedPickupPoint(): Int {
        val savedId = (preferencesClient.getObject<Int>(KEY_PICKUP_ORDER_ID) ?: -1)
        // Ids of zero or below mean nothing is saved; -1 is stored by clearSelection.
        if (savedId > 0) return savedId

        val orders = dbClient.getAll()
        // Falls back to the pickup point of the first pickup order returned by the database, or -1
        // if there is none.
        return orders.firstOrNull { order ->
            order.orderHistory.deliveryType == DeliveryType.PICKUP.value && order.orderHistory.pickup != null
        }?.orderHistory?.pickup?.pointId ?: -1
    }

    override fun clearDates() {
        preferencesClient.pickupInfo = PickupInfoWrapper()
    }

    override fun reset() {
        preferencesClient.clear()
    }

    override fun selectPickupPoint(orderId: Int) {
        (preferencesClient.getObject<List<Int>>(KEY_RECENT_PICKUP_IDS) ?: emptyList()).toMutableList().apply {
            // Move-to-front with a cap of three: with [5, 7, 9], selecting 7 gives [7, 5, 9], and
            // selecting 2 gives [2, 5, 7, 9], stored as [2, 5, 7].
            removeAll { it isSameValue orderId }

            add(0, element = orderId)

            preferencesClient.putObject(take(n = 3), KEY_RECENT_PICKUP_IDS)
        }
    }

    override fun getAddress(): String = (preferencesClient.getObject<String>(KEY_SELECTED_ADDRESS) ?: "")

    /**
     * Returns only PickupPoint elements; a cache that is not a list yields an empty list.
     */
    fun getCachedPickupPoints(): List<PickupPoint> = (pickupPointsDataSource.getCache() as? List<*>)?.filterIsInstance<PickupPoint>() ?: emptyList()

    override suspend fun getDeliveryIntervals(): Result<Boolean> = cartNetworkClient.getDeliveryERecipe().mapCatching { cartResp ->
        cartResp.result
    }

    override suspend fun getPickupPointsByIds(
        orderIds: List<Int>,
        bypassCache: Boolean
    ): Result<List<PickupPoint>> {
        // Non-positive and repeated ids are removed first, so [3, -1, 3, 0, 8] becomes [3, 8]; an
        // empty result returns without touching the cache.
        val sanitized = orderIds.filter(::isPositiveId).distinct()
        if (sanitized.isEmpty()) {
            return Result.success(emptyList())
        }

        return when {
            // With bypassCache set, only what the cache already holds is returned, always as a
            // success; otherwise fetchMissing decides how missing ids are loaded and may fail.
            bypassCache -> Result.success(pickupPointsDataSource.getByIds(sanitized))
            else -> pickupPointsDataSource.fetchMissing(sanitized)
        }
    }

    override fun setAddress(address: String) {
        preferencesClient.putObject(address, KEY_SELECTED_ADDRESS)
    }

    override suspend fun getPickupPoints(): Result<List<PickupPoint>> {
        val cached = (preferencesClient.getObject<List<Int>>(KEY_RECENT_PICKUP_IDS) ?: emptyList()).distinct()
        val orderIds = when {
            // Stored recent ids win; order history is used only when none are stored.
            cached.isNotEmpty() -> cached
            else -> loadOrderIds()
        }

        val result = loadRecentItems(orderIds)

        val resolved = result.getOrNull()
        // Ids are seeded from the resolved points only when the preference was empty, so an
        // existing recent list is never overwritten here.
        if (cached.isEmpty() && resolved != null && resolved.isNotEmpty()) {
            preferencesClient.putObject(resolved.map { it.id }, KEY_RECENT_PICKUP_IDS)
        }

        return result
    }

    override suspend fun getIntervals(api: IntervalRequestApi): ResultData<DeliveryIntervals> {
        val intervalFromPref = preferencesClient.deliveryClosestInterval
        // The saved address is stored as JSON and decoded with the injected Json; a missing
        // address makes isSameCoords false, so the cache is bypassed.
        val addressClient = preferencesClient.getObject<String>(KEY_SAVED_ADDRESS)?.let { json.decodeFromString<SavedAddress>(it) }
        val isSameCoords =
            api.latitude == addressClient?.latitude && api.longitude == addressClient?.longitude

        val isCacheValid =
            intervalFromPref.intervals.isNotEmpty() && hasAllRecentDates(listOf(intervalFromPref.timestamp), 600_000L)
        if (isSameCoords && isCacheValid) {
            return Success(intervalFromPref)
        }

        return deliveryNetworkClient.getDeliveryIntervalsWithoutTokens(api).mapCatching { apiResponse ->
            mapperStrategy
                .getModelMapper<DeliveryIntervals, DeliveryIntervalsApi, NetworkRepoMapper<DeliveryIntervals, DeliveryIntervalsApi>>()
                .map(apiResponse)
                .also { mapped ->
                    if (isSameCoords) {
                        // Only results for the saved address's coordinates are cached, so requests
                        // for other points never replace the stored intervals.
                        preferencesClient.deliveryClosestInterval = mapped
                    }
                }
        }.toResultData()
    }

    override suspend fun reloadPickupPoints(forceRefresh: Boolean): ResultData<List<PickupPoint>> =
        pickupPointsDataSource.getData(!forceRefresh).map { (it as List<*>).filterIsInstance<PickupPoint>() }.toResultData()

    override fun getSelectedPointId(): Int = getCachedPickupPoints().size

    override suspend fun getIntervalsByDate(api: IntervalRequestApi): ResultData<DeliveryIntervals> {
        val cachedIntervals = preferencesClient.deliveryIntervals
        // updateCoordinates is evaluated first in this chain, so the stored coordinates are
        // updated on every call, even when the cached intervals are unused.
        if (updateCoordinates(api) &&
            cachedIntervals.intervals.isNotEmpty() &&
            listOf(cachedIntervals).isIntervalsStale(
                repoFirebase.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
            ) &&
            lastTotalSum == api.totalSum
        ) {
            return Success(cachedIntervals)
        }

        return deliveryNetworkClient.getDeliveryIntervals(api).mapCatching { apiResponse ->
            mapperStrategy
                .getModelMapper<DeliveryIntervals, DeliveryIntervalsApi, NetworkRepoMapper<DeliveryIntervals, DeliveryIntervalsApi>>()
                .map(apiResponse)
                .also {
                    // Intervals and total sum are saved together, so the next call can reuse them
                    // only for the same sum.
                    preferencesClient.deliveryIntervals = it
                    lastTotalSum = api.totalSum
                }
        }.toResultData()
    }

    override fun setCity(city: String) {
        preferencesClient.putObject(city, KEY_SELECTED_CITY)
    }

    override fun getSelectedCity(): String = (preferencesClient.getObject<String>(KEY_SELECTED_CITY) ?: "")

    override fun setSelectedPointId(orderId: Int) {
        preferencesClient.putObject(orderId, KEY_PICKUP_ORDER_ID)
    }

    override fun savePickupPaymentType(paymentTypeId: Int) {
        preferencesClient.putObject(paymentTypeId, KEY_PICKUP_PAYMENT_TYPE)
    }

    override fun saveDeliveryPaymentType(paymentTypeId: Int) {
        preferencesClient.putObject(paymentTypeId, KEY_DELIVERY_PAYMENT_TYPE)
    }

    override fun clear() = Unit

    // Remembers the request coordinates; returns true if they equal the previous ones.
    private fun updateCoordinates(api: IntervalRequestApi): Boolean {
        // Compares before overwriting; swapping these steps would make every call report the same
        // coordinates.
        val isSameCoordinates =
            longitude == api.longitude && latitude == api.latitude
        longitude = api.longitude
        latitude = api.latitude

        return isSameCoordinates
    }

    private infix fun Int.isSameValue(value: Int) = value == this

    private fun isPositiveId(orderId: Int) = orderId > 0

    private fun FullOrderHistoryDbModel.resolveOrderId(): Int? = orderHistory
        .pickup
        ?.pointId

    /**
     * Pickup point ids from order history, in database order, with missing, non-positive and
     * duplicate ids removed.
     */
    private suspend fun loadOrderIds() = dbClient
        .getAll()
        .asSequence()
        .mapNotNull { order -> order.resolveOrderId() }
        .filter(::isPositiveId)
        .distinct()
        .toList()

    private suspend fun loadRecentItems(orderIds: List<Int>): Result<List<PickupPoint>> {
        // bypassCache = true means only points already in the list cache are resolved here.
        val result = getPickupPointsByIds(
            orderIds = orderIds,
            bypassCache = true
        )
        // Points are put back into the order of orderIds, cut to three, and kept only if at least
        // two remain; one point gives an empty list.
        val recentOrders = result.getOrNull()
            ?.reorderBy(orderIds) { order -> order.id }
            ?.take(3)
            ?.takeIf { it.size >= 2 }
        // A failed lookup stays a failure; a success with fewer than two points becomes an empty
        // list.
        return result.map { recentOrders ?: emptyList() }
    }

}
