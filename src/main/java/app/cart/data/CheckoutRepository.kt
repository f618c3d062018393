/*
 * Fetches checkout data (delivery methods, payments, order info and pickup points) from
 * CheckoutApi and returns it as repository models. Each method first builds a request DTO, then
 * calls the network client and folds its Result. For cart-based calls the request comes from a
 * mapper obtained from mapperStrategy; pickup-point requests are built directly. A network failure
 * is returned unchanged, while the response mapper is fetched and applied inside runCatching, so
 * exceptions there also become a failed Result. The class keeps no state of its own, so calls may
 * come in any order.
 */
package app.cart.data

import app.mapper5.toCartCoordinatesApi
import app.cart2.CartCoordinatesRepo
import app.cart2.CartInitialRepo
import app.flow4.CartStorageConfig
import app.delivery.model.DeliveryMethods
import app.network.cart.CheckoutApi
import app.order.model.OrderInfo
import app.payment.model.DeliveryIntervals
import app.pharmacy.model.PharmacyRepo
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
 * Implements CartStorageConfig over three injected collaborators; mappers are looked up again on
 * every call rather than cached in fields.
 */
class CheckoutRepository(
    private val checkoutNetworkClient: CheckoutApi,
    private val repoUser: UserRepository,
    private val mapperStrategy: MapperStrategy,
): CartStorageConfig {

    /**
     * Turns the cart into a CartInitialApi request and maps the delivery-method response to
     * DeliveryMethods.
     */
    override suspend fun getDeliveryMethod(cart: CartInitialRepo): Result<DeliveryMethods> {
        val networkMapper = mapperStrategy
            .getModelMapper<CartInitialRepo, CartInitialApi, RepoNetworkMapper<CartInitialRepo, CartInitialApi>>()

        // Request mapping sits outside runCatching, so an exception thrown by mapDto reaches the
        // caller directly instead of coming back as a failed Result.
        val requestApi = networkMapper.mapDto(cart)

        // The flag is read from repoUser on each call and sent as isDefaultAuthorized; the other
        // requests in this class do not pass it.
        val isPickupReady = repoUser.isFlagEnabled()

        // Network failures are passed through as they are; only mapping errors are caught here
        return checkoutNetworkClient.fetchDeliveryMethods(requestApi, isDefaultAuthorized = isPickupReady)
            .fold(
                onFailure = { error ->
                    Result.failure(error)

                },
                onSuccess = { responseApi ->
                    runCatching {
                        // Looking up the mapper inside runCatching means a missing mapper and a
                        // mapping exception both end up as Result.failure rather than a crash.
                        val repoMapper = mapperStrategy.getModelMapper<DeliveryMethods, DeliveryMethodApi, NetworkRepoMapper<DeliveryMethods, DeliveryMethodApi>>()
                        repoMapper.map(responseApi)
                    }
                }
            )
    }

    /**
     * Sends the same cart request as getDeliveryMethod, without the flag, and maps the PaymentsApi
     * response into the DeliveryIntervals model.
     */
    override suspend fun getPayments(cart: CartInitialRepo): Result<DeliveryIntervals> {
        val networkMapper = mapperStrategy
            .getModelMapper<CartInitialRepo, CartInitialApi, RepoNetworkMapper<CartInitialRepo, CartInitialApi>>()

        val requestApi = networkMapper.mapDto(cart)

        // The request goes out without isDefaultAuthorized, unlike getDeliveryMethod.
        return checkoutNetworkClient.fetchPaymentTypes(requestApi)
            .fold(
                onFailure = { error ->
                    Result.failure(error)
                },
                onSuccess = { responseApi ->
                    runCatching {
                        val repoMapper = mapperStrategy.getModelMapper<DeliveryIntervals, PaymentsApi, NetworkRepoMapper<DeliveryIntervals, PaymentsApi>>()
                        repoMapper.map(responseApi)
                    }
                }
            )
    }

    /**
     * Uses the same cart-to-request mapping and maps the OrderInfoApi response to OrderInfo.
     */
    override suspend fun getOrderInfo(cart: CartInitialRepo): Result<OrderInfo> {
        val networkMapper = mapperStrategy
            .getModelMapper<CartInitialRepo, CartInitialApi, RepoNetworkMapper<CartInitialRepo, CartInitialApi>>()

        val requestApi = networkMapper.mapDto(cart)

        return checkoutNetworkClient.fetchOrderInfo(requestApi)
            .fold(
                onFailure = { error ->
                    Result.failure(error)
                },
                onSuccess = { responseApi ->
                    runCatching {
                        val repoMapper = mapperStrategy.getModelMapper<OrderInfo, OrderInfoApi, NetworkRepoMapper<OrderInfo, OrderInfoApi>>()
                        repoMapper.map(responseApi)
                    }
                }
            )
    }

    /**
     * Requests the pickup points inside the rectangle bounded by leftTop and rightBottom for one
     * city.
     */
    override suspend fun getPickupPointsMap(
        cityId: String,
        leftTop: CartCoordinatesRepo,
        rightBottom: CartCoordinatesRepo,
        epharmacyIds: List<String>?
    ): Result<PickupPointsMapRepo> {
        // This request is built directly rather than through mapperStrategy. Only the two corners
        // are converted; cityId goes as the request id and epharmacyIds as the filters (a null list as none).
        val requestApi = PickupPointsMapRequestApi(
            requestId = cityId,
            top = leftTop.toCartCoordinatesApi(),
            bottom = rightBottom.toCartCoordinatesApi(),
            filters = epharmacyIds.orEmpty(),
        )

        // Only response mapping is wrapped, so a coordinate conversion that throws above reaches
        // the caller directly.
        return checkoutNetworkClient.fetchPickupPointsMap(requestApi).fold(
            onFailure = { error ->
                Result.failure(error)

            },
            onSuccess = { responseApi ->
                runCatching {
                    val repoMapper = mapperStrategy.getModelMapper<PickupPointsMapRepo, PickupPointsMapResponseApi, NetworkRepoMapper<PickupPointsMapRepo, PickupPointsMapResponseApi>>()
                    repoMapper.map(responseApi)
                }
            }
        )
    }

    /**
     * Looks up pickup points by their ids and returns just the pharmacy entries, not the whole
     * PickupPointsRepo.
     */
    override suspend fun getPickupPointsByIds(pharmacyIds: List<String>): Result<List<PharmacyRepo>> {
        // This calls the same endpoint as getPickupPoints with only pharmacyIds set. It leaves out
        // the gps and limit that the other caller sends.
        val requestApi = PickupPointsListRequestApi(
            uuid = pharmacyIds,
        )

        return checkoutNetworkClient.fetchPickupPoints(requestApi).fold(
            onFailure = { error ->
                Result.failure(error)

            },
            onSuccess = { responseApi ->
                runCatching {
                    val repoMapper = mapperStrategy.getModelMapper<PickupPointsRepo, PickupPointsListResponseApi, NetworkRepoMapper<PickupPointsRepo, PickupPointsListResponseApi>>()
                    // filterIsInstance keeps only elements that are PharmacyRepo. Elements of any
                    // other type, and nulls, are dropped without an error, so the list can be
                    // shorter than pharmacyIds or empty.
                    repoMapper.map(responseApi).pharmacies.filterIsInstance<PharmacyRepo>()
                }
            }
        )
    }

    /**
     * Lists pickup points with optional filters and an optional centre point; the response is
     * returned whole.
     */
    override suspend fun getPickupPoints(
        epharmacyIds: List<String>?,
        gps: CartCoordinatesRepo?,
        distance: Int,
        limit: Int
    ): Result<PickupPointsRepo> {
        // limit is sent unchanged (the request has no distance field). Zero or negative values are not checked here.
        val requestApi = PickupPointsListRequestApi(
            filters = epharmacyIds.orEmpty(),
            coordinates = gps?.let { gps.toCartCoordinatesApi() },
            limit = limit
        )

        // A null gps leaves coordinates null, and a null epharmacyIds becomes an empty filter
        // list, so both are optional in the request.
        return checkoutNetworkClient.fetchPickupPoints(requestApi).fold(
            onFailure = { error ->
                Result.failure(error)

            },
            onSuccess = { responseApi ->
                runCatching {
                    // Unlike getPickupPointsByIds, the mapped PickupPointsRepo is returned
                    // unfiltered.
                    val repoMapper = mapperStrategy.getModelMapper<PickupPointsRepo, PickupPointsListResponseApi, NetworkRepoMapper<PickupPointsRepo, PickupPointsListResponseApi>>()
                    repoMapper.map(responseApi)
                }
            }
        )
    }
}
