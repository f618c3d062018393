/*
 * Implements the cart repository on top of the cart network API, turning each response DTO into a
 * domain model with a mapper that MapperStrategy looks up by a class pair, and returning it as a
 * Result. Most calls first read the login state from UserRepository and pass it with the request.
 * Item lists returned by loadCart and updateCart are also handed to the older CartRepository
 * through saveItems. Before loadCart requests the cart, a remote-config flag can make it push
 * items from the local cart database to the server and write the server's reply back to that
 * database. Fast analogs need a stored fast-delivery address, and without one the call fails
 * without touching the network.
 */
package checkout2

import app.cart.CartRepository
import app.cart.api.FastAnalogs
import app.cart.db.CartDbClient
import app.cart.model.CartItem
import app.cart2.CartInitialRepo
import app.cart7.SyncRequest
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.config.isEnabled
import app.network.cart.CartNetworkApi
import app.pickuppoints.cache.FastDeliveryRepo
import app.promocode.PromocodeInfo
import app.recommendation.ItemSelectionEvent
import app.obmedor.retryCatching
import app.pelsara.UserRepository
import cart.model.CartRepo
import cart.repo.CartUpdate
import recommendation.RecommendationRemote
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.DeliveryCoordinatesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeRequestApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsRequest

/**
 * The older database client and the older CartRepository each receive copies of item state mapped
 * from server responses, so a change to the CartItem mapping affects what both of them store.
 */
class CartRepoImpl(
    private val cartNetworkClient: CartNetworkApi,
    private val oldCartDbClient: CartDbClient,
    private val recommendationNetworkClient: RecommendationRemote,
    private val repoFastDelivery: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
    private val repoUser: UserRepository,
    private val oldRepoCart: CartRepository,
) : app.cart2.CartRepository {

    override suspend fun loadCartInitial(): Result<CartInitialRepo> {
        val authorized = repoUser.isLoggedIn()

        // mapCatching turns an exception from the mapper lookup, the mapping or the cast into a
        // failed Result instead of letting it escape.
        return cartNetworkClient.getCartInitial(authorized).mapCatching {
            val mapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                CartInitialRepo::class,
                CartInitialApi::class
            )
            // The mapper returns an untyped value, so the cast decides the result type, and a
            // mismatch becomes a ClassCastException caught by mapCatching.
            return@mapCatching mapper.map(it) as CartInitialRepo
        }
    }

    override suspend fun syncCart(): Result<Unit> {
        val authorized = repoUser.isLoggedIn()
        // The network Result is returned as it is, and no local state is touched.
        return cartNetworkClient.syncCart(authorized)
    }

    override suspend fun sendCartChanges(): Result<Unit> {
        val authorized = repoUser.isLoggedIn()

        return cartNetworkClient.sendCartChanges(authorized)
            .onSuccess {
                // Runs only when the request succeeds, so a failure leaves the older repository's
                // complete-state flag as it was.
                oldRepoCart.updateCartState(isCompleteStateEnabled = false)
            }
    }

    override suspend fun updateCart(request: SyncRequest): Result<CartUpdate> {
        val requestMapper = mapperStrategy.getModelMapper<RepoNetworkMapper>(
            SyncRequest::class,
            UpdatedCartItemsRequest::class
        )
        // This conversion runs outside runCatching, so an exception from the request mapper
        // reaches the caller rather than a failed Result.
        val apiRequest = requestMapper.mapDto(request) as UpdatedCartItemsRequest

        val authorized = repoUser.isLoggedIn()

        // On a network failure, getOrElse returns from updateCart at once and no mapping or saving
        // happens.
        val apiResponse = cartNetworkClient.updateCartItems(apiRequest, authorized).getOrElse {
            return Result.failure(it)
        }

        // runCatching is inline, so the return inside it leaves updateCart directly, and the
        // getOrElse branch is reached only when mapping or saving throws.
        return runCatching {
            apiResponse.items
                .map {
                    // The mapper is looked up again for each element with the same class pair.
                    val itemMapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                        CartItem::class,
                        UpdatedCartItemApi::class
                    )
                    itemMapper.map(it)
                }
                .also {
                    // Items are saved before the CartUpdate mapping, so if that mapping throws,
                    // the caller gets a failure although the items are already stored.
                    oldRepoCart.saveItems(it)
                }

            val cartUpdateMapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                CartUpdate::class,
                UpdatedCartItemsApi::class
            )

            return Result.success(cartUpdateMapper.map(apiResponse) as CartUpdate)
        }.getOrElse {
            return Result.failure(it)
        }
    }

    override suspend fun applyPromocode(promocode: String): Result<PromocodeInfo> {
        val authorized = repoUser.isLoggedIn()
        // The promocode string goes into the request unchanged, with no check for blank or empty
        // input.
        val request = PromocodeRequestApi(
            promocode = promocode
        )

        return cartNetworkClient.applyPromocode(
            request = request,
            isAuthorized = authorized
        ).mapCatching {
            val mapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                PromocodeInfo::class,
                PromocodeInfoApi::class,
            )
            return@mapCatching mapper.map(it) as PromocodeInfo
        }
    }

    override suspend fun loadCart(cart: CartInitialRepo): Result<CartRepo> {
        val apiRequestMapper = mapperStrategy.getModelMapper<RepoNetworkMapper>(
            CartInitialRepo::class,
            CartInitialApi::class
        )
        // As in updateCart, an exception while building the request is not wrapped in a Result.
        val apiRequest = apiRequestMapper.mapDto(cart) as CartInitialApi
        val authorized = repoUser.isLoggedIn()

        if (RemoteConfigKey.RC_IS_OFFLINE_CART_CHANGES_ENABLED.isEnabled(remoteConfig)) {
            // The offline push finishes before the loadCart request is sent, so the cart the
            // server returns already reflects it. Its own outcome is not checked here.
            syncOfflineCartChanges(isAuthorized = authorized)
        }

        // A network failure returns early, and the mapping below is skipped.
        val apiResponse = cartNetworkClient.loadCart(apiRequest, authorized).getOrElse {
            return Result.failure(it)
        }

        return runCatching {
            apiResponse.cartItems
                .map {
                    val itemMapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                        CartItem::class,
                        CartItemApi::class
                    )
                    itemMapper.map(it)
                }
                .also {
                    // Saved into the older repository before the whole CartApi is mapped, with the
                    // same partial effect as in updateCart.
                    oldRepoCart.saveItems(it)
                }

            val cartMapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                CartRepo::class,
                CartApi::class
            )

            return Result.success(cartMapper.map(apiResponse) as CartRepo)
        }.getOrElse {
            return Result.failure(it)
        }
    }

    // Отправка локально сохранённых позиций корзины на сервер с повторными попытками.
    private suspend fun syncOfflineCartChanges(isAuthorized: Boolean) {
        // The flag is read again here, so this method does nothing when the flag is off, whoever
        // calls it.
        if (!RemoteConfigKey.RC_IS_OFFLINE_CART_CHANGES_ENABLED.isEnabled(remoteConfig)) return
        val items = oldCartDbClient.getCartItems(netTrueMissingFalse = false)

        // With no stored items, no request is made and nothing is retried.
        if (items.isEmpty()) {
            return
        }

        // Each stored item becomes one request entry: itemId as a string, with delayed and amount
        // copied, so three stored items give three entries.
        val request = UpdatedCartItemsRequest(
            items = items.map {
                UpdateCartItemRequest(
                    id = it.itemId.toString(),
                    delayed = it.delayed,
                    amount = it.amount
                )
            }
        )

        // The retry count and the delay come from the companion constants. The block returns the
        // updateCartItems Result, which retryCatching uses to tell a failed attempt from a
        // successful one.
        retryCatching(retries = RETRY_UNTIL_SYNC_RETRY_COUNT, retryDelay = RETRY_UNTIL_SYNC_DELAY) {
            // Only a successful attempt runs this: response items are mapped network to CartItem,
            // then CartItem to the database model, and stored through the database client rather
            // than the older CartRepository.
            return@retryCatching cartNetworkClient.updateCartItems(request, isAuthorized).onSuccess { decodedData ->
                decodedData.items
                    .map {
                        val itemMapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                            CartItem::class,
                            UpdatedCartItemApi::class
                        )
                        itemMapper.map(it)
                    }
                    .map {
                        val itemMapper = mapperStrategy.getModelMapper<RepoDbMapper>(
                            CartItem::class,
                            CartItemDbModel::class
                        )
                        itemMapper.mapDb(it)
                    }
                    .also {
                        oldCartDbClient.saveCartItems(it)
                    }
            }
        }
    }

    override suspend fun getRecommendations(ids: List<String>): Result<ItemSelectionEvent> {
        val request = RecommendationProductsRequest(productIds = ids)

        // The recommendation client is called without the login state, unlike the cart calls.
        return recommendationNetworkClient.getRecommendationProducts(request = request)
            .mapCatching {
                val mapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                    ItemSelectionEvent::class,
                    RecommendationProductsApi::class
                )
                return@mapCatching mapper.map(it) as ItemSelectionEvent
            }
    }

    override suspend fun getFastAnalogs(ids: List<String>): Result<FastAnalogs> {
        // A null body means no fast-delivery address is stored, so the result is an
        // IllegalStateException failure and no network request is made.
        val body = buildFastAnalogsRequest(ids = ids)
            ?: return Result.failure(IllegalStateException("No fast delivery address, can not fill request data"))

        return cartNetworkClient.getFastAnalogs(body)
            .mapCatching {
                val mapper = mapperStrategy.getModelMapper<NetworkRepoMapper>(
                    FastAnalogs::class,
                    FastAnalogsResponseApi::class
                )
                return@mapCatching mapper.map(it) as FastAnalogs
            }
    }

    private fun buildFastAnalogsRequest(ids: List<String>): FastAnalogsRequestApi? {
        // When the fast-delivery repository holds no value, null is returned and getFastAnalogs
        // turns it into a failure.
        val fastDeliveryAddress = repoFastDelivery.date ?: return null

        // The address id is sent as a string spatialId, and its latitude and longitude become the
        // delivery coordinates.
        return FastAnalogsRequestApi(
            ids = ids,
            spatialId = fastDeliveryAddress.id.toString(),
            coordinates = DeliveryCoordinatesApi(
                lat = fastDeliveryAddress.latitude,
                lon = fastDeliveryAddress.longitude
            )
        )
    }

    companion object {
        /**
         * Passed as retries to retryCatching in syncOfflineCartChanges.
         */
        private const val RETRY_UNTIL_SYNC_RETRY_COUNT = 2
        /**
         * Passed as retryDelay to retryCatching in syncOfflineCartChanges.
         */
        private const val RETRY_UNTIL_SYNC_DELAY = 1_000L
    }
}
