/*
 * Sends analytics events and favorite, cart, goods and page events to the Neon events API, and
 * loads advertising banners with a local cache. Reference and plain events go into a shared flow
 * that a coroutine started at construction groups into 500 ms batches; each batch is split into at
 * most two batch requests and sent. Batches that fail with a server error are stored through the
 * DAO client and uploaded again, guarded by the `isSyncing` flag that `finishSync` resets.
 * Preferences hold the device id, profile id, sync time and banner load time that most requests
 * read.
 */
package neon.sync

import coroutineutils.JobExtensionsRules
import coroutineutils.chunkedByTime
import app.obmedor.DateUtils2
import io.ktor.client.plugins.ResponseException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.neon.events.NeonEventsApi
import neonconfig.CartConfig
import neondb.OfferDaoClient
import app.neon.dto.AdvBannerData
import app.neon.dto.AdvBannerPayload
import app.neon.dto.KeyAdvRequest
import app.neon.dto.NeonCartEventRequest
import neondto.NeonEventsBatchRequest
import app.neon.dto.NeonFavoriteEventRequest
import app.neon.dto.NeonGoodsDefaultResponse
import neondto.NeonGoodsDefaultResponseInfo
import app.neon.dto.PageEventRequest
import neonmapper.EventMapper
import neonmapper.OfferMapper
import app.recommendation2.AdvBanner
import neonmodel.BannerSlot
import app.recommendation2.NeonReference
import app.recommendation2.RecommendationSlot
import neonprefs.SettingsSourceClient
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.neon.data.NeonDataException
import java.util.Date

/**
 * Implements `OfferDao` and delegates `JobExtensionsRules` (the `cancelJob` used by `clearData`)
 * to the injected `jobManager`.
 */
internal class NeonSyncManager(
    private val config: CartConfig,
    private val neonClient: NeonEventsApi,
    private val prefsClient: SettingsSourceClient,
    private val dbClient: OfferDaoClient,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
    jobManager: JobExtensionsRules
) : OfferDao, JobExtensionsRules by jobManager {

    /**
     * Has no replay, so `tryEmit` succeeds only while a collector is active and one of the 50
     * extra slots is free; otherwise the event is not queued. Neither emitter checks the result.
     */
    private val eventChannel = MutableSharedFlow<AdvBannerPayload>(extraBufferCapacity = 50)
    /**
     * Becomes true in `uploadPending` and false only in `finishSync`, so at most one stored-event
     * upload runs through that path at a time.
     */
    private var isSyncing = false

    init {
        val lastSync = getLastSyncTime()
        // A stored last sync time equal to the epoch (0 ms) is replaced with the current time, so
        // `getFreshDeviceId` measures its age from the first launch.
        if (lastSync.time == Date(0).time) {
            prefsClient.setLastSyncTime(Date())
        }

        // Runs for the lifetime of the manager. Exceptions from a batch are caught and logged so
        // that one failed batch does not end the collection.
        launch {
            eventChannel
                .chunkedByTime(500L)
                .collect { batch ->
                    try {
                        sendWithRetry(batch)
                    } catch (e: Exception) {
                        logger.log(LogErrorType.NetworkError(e))
                    }
                }
        }
    }

    override fun sendReferenceEvent(type: String, event: String, alias: String, placementId: String?, reference: List<NeonReference>) {
        if (!isNeonEnabled()) return
        // Positions are shifted up by one before sending; for example, a reference at position 0
        // is sent with position 1.
        val finalizedRelatedIds = reference.map { it.copy(position = it.position + 1) }
        eventChannel.tryEmit(
            AdvBannerPayload(
                type = type,
                name = alias,
                references = finalizedRelatedIds,
                event = event,
                placementId = placementId
            )
        )
    }

    override fun sendEvent(type: String, event: String, value: String, name: String, placement: String?, placementId: String?) {
        if (!isNeonEnabled()) return
        eventChannel.tryEmit(
            AdvBannerPayload(
                type = type,
                name = name,
                value = value,
                event = event,
                placement = placement,
                placementId = placementId
            )
        )
    }

    /**
     * Returns without doing anything while an upload is already running or when the DAO holds no
     * events. Otherwise it sets the flag before `sendAllPending`, which clears it again.
     */
    private suspend fun uploadPending() {
        if (isSyncing || dbClient.count() <= 0) return
        isSyncing = true
        sendAllPending()
    }

    private fun getDeviceId(): String {
        return prefsClient.getDeviceId()
    }

    private fun isNeonEnabled(): Boolean {
        return config.isEnabled().invoke()
    }

    private fun getLastSyncTime(): Date {
        return prefsClient.getLastSyncTime()
    }

    /**
     * Deletes all pending events from the DAO and releases the `isSyncing` guard.
     */
    private fun finishSync() {
        dbClient.clear()
        isSyncing = false
    }

    private fun saveUnsent(events: List<AdvBannerPayload>) {
        dbClient.insert(events)
    }

    fun getAppKey(): String {
        return "YOUR_NEON_APP_KEY"
    }

    fun getFreshDeviceId(): String {
        // Returns an empty string once more than 1,830,000 ms have passed since the last sync. For
        // example, a sync 2,000,000 ms ago gives "", and `getBanners` then requests without a
        // device id and stores the one returned.
        return if ((Date().time - getLastSyncTime().time) > 1.83E6) "" else getDeviceId()
    }

    /**
     * Reads every stored event and sends it in split requests. `finishSync` runs whether or not
     * sending succeeds, so stored events are removed after a single attempt either way.
     */
    private suspend fun sendAllPending() {
        val pendingEvents = dbClient.getPending()
        val requests = splitAndBuildRequests(pendingEvents)
        try {
            for (request in requests) {
                neonClient.send(request)
            }
            finishSync()
        } catch (e: Exception) {
            finishSync()
        }
    }

    private suspend fun sendWithRetry(events: List<AdvBannerPayload>) {
        val requests = splitAndBuildRequests(events)
        try {
            for (request in requests) {
                neonClient.send(request)
            }
        } catch (e: Exception) {
            // On server errors the batch is stored and the stored events are uploaded again
            if (e is ResponseException && e.response.status.value >= 500) {
                // Only a `ResponseException` with a status of 500 or above stores the batch. A 404
                // or a connection error is logged and the batch is lost.
                saveUnsent(events)
                uploadPending()
            }
            logger.log(LogErrorType.NetworkError(e))
        }
    }

    override suspend fun sendFavoriteEvent(sku: String, eventType: String, source: String, eventState: Boolean): Result<Unit> {
        if (!isNeonEnabled()) return Result.failure(NeonDataException("Neon disabled"))
        // `sku` is parsed with `toInt` before the try block, so a non-numeric value throws to the
        // caller instead of returning a failed `Result`.
        if (sku.isEmpty()) return Result.failure(NeonDataException("Sku is empty"))
        val event = if (eventState) "add" else "remove"
        val event2 = NeonFavoriteEventRequest(
            eventType = event,
            categoryId = config.getSource().invoke()?.toIntOrNull(),
            goodsId = sku.toInt(),
            deviceId = getDeviceId(),
            profileId = getProfileId(),
            from = eventType,
            where = source,
            limit = config.getLimit().invoke()
        )
        return try {
            val response = neonClient.favorite(event2)
            // A response status other than 1 counts as a failure even though the call itself
            // succeeded.
            if (response.status != 1) return Result.failure(NeonDataException("Neon Status response failure"))
            Result.success(Unit)
        } catch (e: Throwable) {
            logger.log(LogErrorType.NetworkError(e))
            Result.failure(e)
        }
    }

    override fun sendCartEvent(sku: String, from: String, where: String, type: String) {
        // Fire-and-forget: the caller gets no result, and a non-numeric `sku` is sent as goods id
        // 0.
        launch {
            val eventData = NeonCartEventRequest(
                appKey = getAppKey(),
                goodsId = sku.toIntOrNull() ?: 0,
                type = type,
                categoryId = config.getSource().invoke()?.toIntOrNull(),
                deviceId = getDeviceId(),
                profileId = getProfileId(),
                from = from,
                where = where,
                limit = config.getLimit().invoke()
            )
            try {
                neonClient.cart(eventData)
            } catch (e: Exception) {
                logger.log(LogErrorType.NetworkError(e))
            }
        }
    }

    /**
     * The cached banners are returned if the refresh is not forced, the last load was less than
     * 1,800,000 ms ago and at least one cached banner has text. Otherwise banners are fetched,
     * filtered to type "mobile", and cached together with slots and the load time.
     */
    override suspend fun getBanners(forceRefresh: Boolean): Result<List<AdvBanner>> = withContext(ioDispatcher) {
        if (!isNeonEnabled()) return@withContext Result.failure(Exception("Neon Disabled"))

        val currentTime = Date()
        val isRefreshRequested = forceRefresh
        val isWithinLimit: Boolean = prefsClient.getBannersLoadTime() + 1800000 > currentTime.time

        val devices = dbClient.getCached()
        // `all` on an empty list is true, so an empty cache gives `hasNoContent` true;
        // `hasContent` also checks `isNotEmpty` for this case.
        val hasNoContent = devices.all { it.content?.text.isNullOrEmpty() }
        val hasContent = devices.isNotEmpty() && !hasNoContent

        // Cached banners are used while they are fresh and have content
        if (!isRefreshRequested && isWithinLimit && hasContent) {
            // The first list holds banners that have expired or have no `endDate`; only the second
            // list is returned. A banner whose `endDate` is null is therefore never served from
            // the cache.
            val (_, actualBanners) = devices.partition { banner ->
                banner.endDate?.let { DateUtils2.isExpired(it) } ?: true
            }
            return@withContext Result.success(OfferMapper.toDomain(actualBanners))
        }

        var viewedIds: List<AdvBannerData> = mutableListOf()
        var slots: List<BannerSlot> = mutableListOf()
        val limit = config.getLimit().invoke()

        // A failed request is logged and returned as a failure; the cached banners, slots and
        // their load time are kept.
        runCatching {
            val response = neonClient.reference(
                KeyAdvRequest(
                    appKey = getAppKey(),
                    limit = limit,
                    categoryId = config.getSource().invoke()?.toIntOrNull(),
                    profileId = getProfileId(),
                    deviceId = getFreshDeviceId()
                )
            )
            prefsClient.setSettings(response.settings)
            viewedIds = response.data.flatMap { it.value }
            slots = OfferMapper.mapSlots(response.slots)
            // An empty fresh id means the stored one is stale or missing. The id from the response
            // is then stored and the sync time reset, which makes the id fresh for the next
            // 1,830,000 ms.
            if (getFreshDeviceId().isEmpty()) {
                prefsClient.setDeviceId(response.deviceId)
                prefsClient.setLastSyncTime(currentTime)
            }
        }.onFailure {
            logger.log(LogErrorType.NetworkError(it))
            return@withContext Result.failure(it)
        }

        val filteredOffers = viewedIds.filter { it.type == "mobile" }

        // The load time is written only after a successful request, so a failure leaves the cache
        // window unchanged and the next call retries the request.
        prefsClient.setBannersLoadTime(currentTime.time)
        dbClient.saveCached(filteredOffers)
        dbClient.saveSlots(slots)

        Result.success(OfferMapper.toDomain(filteredOffers))
    }

    override suspend fun sendGoodsEvent(
        ids: List<String>,
        categoryId: String,
        immersionMode: String,
        page: Int?,
        additionalData: String
    ): Result<Unit> {
        if (!isNeonEnabled()) return Result.failure(NeonDataException("Neon disabled"))
        val limit = config.getLimit().invoke()
        // Every id must be numeric: `toInt` runs outside the try block, so a parse error throws to
        // the caller instead of returning a failed `Result`.
        val intIds = ids.map { it.toInt() }
        val request = NeonGoodsDefaultResponse(
            appKey = getAppKey(),
            ids = intIds,
            requestId = getProfileId(),
            sessionId = getDeviceId(),
            limit = limit,
            sortType = categoryId,
            sortValue = immersionMode,
            immersionMode = additionalData,
            count = page,
            categoryId = config.getSource().invoke()?.toIntOrNull()
        )

        return try {
            neonClient.goods(request)
            Result.success(Unit)
        } catch (e: Exception) {
            logger.log(LogErrorType.NetworkError(e))
            Result.failure(e)
        }
    }

    override suspend fun registerBannerShow(offer: AdvBanner) = withContext(Dispatchers.IO) {
        val orderId = offer.behavior
        // A limit of 0 leaves the banner unchanged.
        if (orderId.limit == 0) return@withContext
        // With a show count of 0 the priority level goes up by one; with any other show count it
        // resets to 0.
        val state = if (orderId.showCount == 0L) orderId.priorityLevel + 1 else 0
        // When the new level reaches the limit, `showCount` is set to the current time in
        // milliseconds. For example, level 2, count 0 and limit 3 give level 3, so `showCount`
        // becomes the current time. On the next call the nonzero count resets the level to 0 and
        // the stored value is kept.
        val created = if (state != orderId.limit) orderId.showCount else System.currentTimeMillis()
        val updatedOffer = offer.copy(
            behavior = orderId.copy(
                priorityLevel = state,
                showCount = created
            )
        )
        dbClient.updateBanner(OfferMapper.toEntity(updatedOffer))
    }

    override suspend fun sendPageEvent(productId: Int, values: List<Int>): Result<Unit> {
        // An empty `values` list falls back to every id stored in the DAO.
        var request: List<Int> = values.takeIf { it.isNotEmpty() } ?: dbClient.getAllIds()
        val limit = config.getLimit().invoke()
        val networks = getDeviceId()
        val appMetrica = buildRequestInfo().source?.toIntOrNull()
        val appsflayer = getProfileId()

        val event = PageEventRequest(
            screenType = productId,
            events = request,
            deviceId = networks,
            limit = limit,
            profileId = appsflayer,
            categoryId = appMetrica
        )
        return try {
            val response = neonClient.status(event)
            // Stored page events are cleared as soon as the call returns, before the status is
            // checked, so they are gone even when the status is not 1. An exception leaves them
            // stored.
            dbClient.clearPageEvents()

            if (response.status != 1) return Result.failure(NeonDataException("Neon Response status failure"))
            Result.success(Unit)
        } catch (e: Throwable) {
            logger.log(LogErrorType.NetworkError(e))
            Result.failure(e)
        }
    }

    override fun saveAll(list: List<AdvBannerPayload>) {
        dbClient.saveAll(EventMapper.toEntities(list))
    }

    /**
     * Splits stored events into those within the last day and older ones; a missing date counts as
     * 0 and so as old. If every event is old, the store is cleared without sending. If some are
     * recent, only those are sent: success clears the whole store, while failure deletes only the
     * old dates and keeps the recent events. An empty store does nothing.
     */
    override fun sendPendingEvents() {
        launch {
            val allEvents = dbClient.getPending()
            val validEvents = allEvents.filter { event: AdvBannerPayload ->
                val longDate = event.date ?: 0L
                DateUtils2.isWithinLastDay(longDate)
            }
            val oldEvents = allEvents.filterNot { event: AdvBannerPayload ->
                val longDate2 = event.date ?: 0L
                DateUtils2.isWithinLastDay(longDate2)
            }
            val oldDates = oldEvents.map { it.date ?: 0L }
            if (validEvents.isEmpty() && allEvents.isNotEmpty()) {
                dbClient.clear()
            } else if (validEvents.isNotEmpty()) {
                val requests = splitAndBuildRequests(validEvents)
                try {
                    for (request in requests) {
                        neonClient.send(request)
                    }
                    dbClient.clear()
                } catch (e: Exception) {
                    // Failed upload: only the outdated events are dropped
                    dbClient.deleteByDates(oldDates.toList())
                }
            }
        }
    }

    override fun clearPageEvents() {
        dbClient.clearPageEvents()
    }

    override suspend fun getDeviceCount(): Result<Int> = withContext(ioDispatcher) {
        return@withContext if (!isNeonEnabled()) {
            Result.failure(Exception("Neon Disabled"))
        } else {
            Result.success(dbClient.getDeviceCount())
        }
    }

    /**
     * Cancels the job registered as "getPersonalBanners" before deleting cached banners and
     * pending events.
     */
    override fun clearData() {
        cancelJob("getPersonalBanners")
        dbClient.clearBanners()
        dbClient.clear()
    }

    override fun getProfileId(): String {
        return prefsClient.getProfileId()
    }

    /**
     * Builds at most two requests: recommendation-block events first, then all other events. An
     * empty input gives an empty list, so no call is made. Every request shares the limit, profile
     * id, app key and category read once at the start.
     */
    private fun splitAndBuildRequests(events: List<AdvBannerPayload>): List<NeonEventsBatchRequest> {
        val chunks = config.getLimit().invoke()
        val networks = getProfileId()
        val appmetrica = getAppKey()
        val appsflayer = config.getSource().invoke()?.toIntOrNull()

        val productItems = mutableListOf<AdvBannerPayload>()
        val pageItems = mutableListOf<AdvBannerPayload>()

        // Recommendation block events go into a separate request
        events.forEach { event ->
            val immersionModes = setOf(
                RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK.value,
                RecommendationSlot.OFFER_RECOMMENDATION.value,
                RecommendationSlot.OFFER_VMT.value,
                RecommendationSlot.ANALOGS.value,
                RecommendationSlot.BUNDLE.value
            )
            when {
                // A null placement never matches the set, so such events go into the page request.
                event.placement in immersionModes -> productItems.add(event)
                else -> pageItems.add(event)
            }
        }

        val requests = mutableListOf<NeonEventsBatchRequest>()

        if (productItems.isNotEmpty()) {
            val relatedIds = getDeviceId()
            // The block id comes only from the first recommendation event; a batch mixing several
            // placement ids is still sent under that one id. A non-numeric placement id gives
            // null.
            val sourceId = productItems.first().placementId?.toIntOrNull()
            requests.add(
                NeonEventsBatchRequest(
                    appKey = appmetrica,
                    events = productItems,
                    profileId = networks,
                    limit = chunks,
                    blockId = sourceId,
                    deviceId = relatedIds,
                    categoryId = appsflayer
                )
            )
        }

        if (pageItems.isNotEmpty()) {
            val relatedIds = getDeviceId()
            requests.add(
                NeonEventsBatchRequest(
                    appKey = appmetrica,
                    events = pageItems,
                    profileId = networks,
                    limit = chunks,
                    deviceId = relatedIds,
                    categoryId = appsflayer
                )
            )
        }

        return requests
    }

    /**
     * Only `source` is read from this object, by `sendPageEvent`, for the category id.
     */
    private fun buildRequestInfo(): NeonGoodsDefaultResponseInfo =
        NeonGoodsDefaultResponseInfo(
            profileId = getProfileId(),
            source = config.getSource().invoke()
        )

    private companion object
}
