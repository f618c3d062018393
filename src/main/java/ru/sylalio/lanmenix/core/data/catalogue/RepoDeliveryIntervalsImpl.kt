/*
 * Fetches delivery intervals for catalogue offers from the cart network API and maps the response
 * to an OffersDeliveryIntervalsRepo. When the feature is off, or the input, address or eligible
 * offers are missing, it returns an empty OffersDeliveryIntervalsRepo. A remote config flag gates
 * the work. The rest runs on dispatcherIo: the saved fast-delivery address gives the coordinates,
 * the filtered offers become request items, and the stored time slots are sent with the request.
 * Any throwable from these steps is logged as a network error and turned into an empty result
 * rather than passed to the caller.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import di.PushSettingsSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import cart.network.CartApi2
import app.pickuppoints.cache.FastDeliveryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.OffersDeliveryIntervalsRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.cart.dto.interval.IntervalCoordinatesApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersIntervalRequest
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersRequestApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

internal class RepoDeliveryIntervalsImpl(
    private val networkClient: CartApi2,
    private val logger: Logger,
    private val repoFastDelivery: FastDeliveryRepo,
    @PushSettingsSource private val dispatcherIo: CoroutineDispatcher,
    private val mapperStrategy: MapperStrategy,
    private val repoFirebase: RemoteConfig,
) : RepoDeliveryIntervals {

    override suspend fun getOffersIntervals(
        offers: List<OfferRepo>,
        offersAmounts: Map<Int, Int>
    ): OffersDeliveryIntervalsRepo {
        return try {
            val isOfferDeliveryIntervalVisible = repoFirebase.getBoolean(RemoteConfigKey.RC_IS_OFFER_DELIVERY_INTERVAL_VISIBLE)
            // Skips all work when the list is empty or the remote flag is off.
            if (offers.isEmpty() || !isOfferDeliveryIntervalVisible) {
                OffersDeliveryIntervalsRepo()
            } else {
                withContext(dispatcherIo) {
                    // A missing address returns only from the withContext block, so the function
                    // still yields an empty result and does not throw.
                    val savedAddress = repoFastDelivery.getAddress() ?: return@withContext OffersDeliveryIntervalsRepo()
                    // Only active offers with neither isPku nor hasAlcohol are sent. If the filter
                    // leaves none, the network call is skipped.
                    val offersRequestApi = offers
                        .filter { it.active && !it.isPku && !it.hasAlcohol }
                        .ifEmpty { return@withContext OffersDeliveryIntervalsRepo() }
                        .map {
                            OffersRequestApi(
                                offersId = it.ean,
                                isExpired = it.isShelfLifeExpired,
                                quantity = offersAmounts[it.id] ?: 1,
                                preorder = it.preorder
                            )
                        }

                    val intervalRequest = OffersIntervalRequest(
                        coordinates = IntervalCoordinatesApi(
                            lat = savedAddress.latitude,
                            lon = savedAddress.longitude
                        ),
                        offers = offersRequestApi
                    )
                    // getOrThrow turns a failed Result into an exception, so the catch below
                    // handles it.
                    val intervalsApi = networkClient.getOffersDeliveryIntervals(intervalRequest, repoFastDelivery.getTimeSlots()).getOrThrow()
                    mapperStrategy.map<OffersDeliveryIntervalsRepo, OffersDeliveryIntervalsApi>(intervalsApi)
                }
            }
        } catch (throwable: Throwable) {
            // This also catches failures from the remote config read and the mapper, and logs them
            // as NetworkError too.
            logger.log(LogErrorType.NetworkError(throwable))
            OffersDeliveryIntervalsRepo()
        }
    }
}
