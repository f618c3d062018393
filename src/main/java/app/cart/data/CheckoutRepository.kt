package app.cart.data

import app.cart2.CartCoordinatesMapper
import app.cart2.CartCoordinatesRepo
import app.cart2.CartInitialRepo
import app.flow4.CartStorageConfig
import app.delivery.model.DeliveryMethods
import app.network.cart.CheckoutApi
import app.order.model.OrderInfo
import payments.DeliveryIntervals
import pickup.Pharmacy
import app.pharmacy.model.PickupPointsMapRepo
import app.pharmacy.model.PickupPointsRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.order.OrderInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapResponseApi
import app.pelsara.UserRepository

/**
 * Each call turns its arguments into an API request, sends it through CheckoutApi, and maps the
 * response with a mapper looked up from mapperStrategy.
 */
class CheckoutRepository(
    private val checkoutNetworkClient: CheckoutApi,
    private val repoUser: UserRepository,
    private val mapperStrategy: MapperStrategy,
): CartStorageConfig {

    override suspend fun getDeliveryMethod(cart: CartInitialRepo): Result<DeliveryMethods> {
        val networkMapper = mapperStrategy
            .getModelMapper<RepoNetworkMapper<CartInitialRepo, CartInitialApi>>(CartInitialRepo::class, CartInitialApi::class)

        // The request mapper is looked up and applied outside runCatching. An exception here is
        // thrown out of the suspend call instead of returned as Result.failure.
        val requestApi = networkMapper.mapDto(cart)

        // This is read on every call, so each request carries the user's pickup state at that
        // moment.
        val isPickupReady = repoUser.isPickupReady()

        // Network failures are passed through as they are; only mapping errors are caught here
        return checkoutNetworkClient.getDeliveryMethod(requestApi, isPickupReady = isPickupReady)
            .fold(
                onFailure = { error ->
                    Result.failure(error)

                },
                onSuccess = { responseApi ->
                    runCatching {
                        // The mapper is looked up inside runCatching, so a missing mapper or a
                        // mapping exception becomes Result.failure.
                        val repoMapper = mapperStrategy.getModelMapper<NetworkRepoMapper<DeliveryMethods, DeliveryMethodApi>>(
                            DeliveryMethods::class,
                            DeliveryMethodApi::class
                        )
                        repoMapper.map(responseApi)
                    }
                }
            )
    }

    override suspend fun getPayments(cart: CartInitialRepo): Result<DeliveryIntervals> {
        val networkMapper = mapperStrategy
            .getModelMapper<RepoNetworkMapper<CartInitialRepo, CartInitialApi>>(CartInitialRepo::class, CartInitialApi::class)

        val requestApi = networkMapper.mapDto(cart)

        // This follows the same steps as getDeliveryMethod but sends no pickup flag.
        return checkoutNetworkClient.getPayments(requestApi)
            .fold(
                onFailure = { error ->
                    Result.failure(error)
                },
                onSuccess = { responseApi ->
                    runCatching {
                        val repoMapper = mapperStrategy.getModelMapper<NetworkRepoMapper<DeliveryIntervals, PaymentsApi>>(
                            DeliveryIntervals::class,
                            PaymentsApi::class
                        )
                        repoMapper.map(responseApi)
                    }
                }
            )
    }

    override suspend fun getOrderInfo(cart: CartInitialRepo): Result<OrderInfo> {
        val networkMapper = mapperStrategy
            .getModelMapper<RepoNetworkMapper<CartInitialRepo, CartInitialApi>>(CartInitialRepo::class, CartInitialApi::class)

        val requestApi = networkMapper.mapDto(cart)

        return checkoutNetworkClient.getOrderInfo(requestApi)
            .fold(
                onFailure = { error ->
                    Result.failure(error)
                },
                onSuccess = { responseApi ->
                    runCatching {
                        val repoMapper = mapperStrategy.getModelMapper<NetworkRepoMapper<OrderInfo, OrderInfoApi>>(
                            OrderInfo::class,
                            OrderInfoApi::class
                        )
                        repoMapper.map(responseApi)
                    }
                }
            )
    }

    override suspend fun getPickupPointsMap(
        cityId: String,
        leftTop: CartCoordinatesRepo,
        rightBottom: CartCoordinatesRepo,
        epharmacyIds: List<String>?
    ): Result<PickupPointsMapRepo> {
        // This request is built directly rather than through mapperStrategy. Only the two corners
        // are converted; cityId and epharmacyIds are passed as they are, including a null list.
        val requestApi = PickupPointsMapRequestApi(
            cityId = cityId,
            leftTop = CartCoordinatesMapper.toApi(from = leftTop),
            rightBottom = CartCoordinatesMapper.toApi(from = rightBottom),
            epharmacyIds = epharmacyIds,
        )

        return checkoutNetworkClient.getPickupPointsMap(requestApi).fold(
            onFailure = { error ->
                Result.failure(error)

            },
            onSuccess = { responseApi ->
                runCatching {
                    val repoMapper = mapperStrategy.getModelMapper<NetworkRepoMapper<PickupPointsMapRepo, PickupPointsMapResponseApi>>(
                        PickupPointsMapRepo::class,
                        PickupPointsMapResponseApi::class
                    )
                    repoMapper.map(responseApi)
                }
            }
        )
    }

    override suspend fun getPickupPointsByIds(pharmacyIds: List<String>): Result<List<Pharmacy>> {
        // This calls the same endpoint as getPickupPoints with only pharmacyIds set. It leaves out
        // the gps, distance and limit that the other caller sends.
        val requestApi = PickupPointsListRequestApi(
            pharmacyIds = pharmacyIds,
        )

        return checkoutNetworkClient.getPickupPoints(requestApi).fold(
            onFailure = { error ->
                Result.failure(error)

            },
            onSuccess = { responseApi ->
                runCatching {
                    val repoMapper = mapperStrategy.getModelMapper<NetworkRepoMapper<PickupPointsRepo, PickupPointsListResponseApi>>(
                        PickupPointsRepo::class,
                        PickupPointsListResponseApi::class
                    )
                    // This uses the same mapper as getPickupPoints but returns only the pharmacy
                    // list, not the whole PickupPointsRepo.
                    repoMapper.map(responseApi).getPharmacies()
                }
            }
        )
    }

    override suspend fun getPickupPoints(
        epharmacyIds: List<String>?,
        gps: CartCoordinatesRepo?,
        distance: Int,
        limit: Int
    ): Result<PickupPointsRepo> {
        // distance and limit are sent unchanged. Zero or negative values are not checked here.
        val requestApi = PickupPointsListRequestApi(
            epharmacyIds = epharmacyIds,
            gps = gps?.let { CartCoordinatesMapper.toApi(from = gps) },
            distance = distance,
            limit = limit
        )

        return checkoutNetworkClient.getPickupPoints(requestApi).fold(
            onFailure = { error ->
                Result.failure(error)

            },
            onSuccess = { responseApi ->
                runCatching {
                    val repoMapper = mapperStrategy.getModelMapper<NetworkRepoMapper<PickupPointsRepo, PickupPointsListResponseApi>>(
                        PickupPointsRepo::class,
                        PickupPointsListResponseApi::class
                    )
                    repoMapper.map(responseApi)
                }
            }
        )
    }
}
