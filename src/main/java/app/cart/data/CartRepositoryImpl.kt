package app.cart.data

import address2.Address
import app.address.AddressList
import address2.AddressRequest
import address2.AddressResponse
import app.address.toAddressRequestApi
import app.bonuses.BonusesModel
import app.cart.CartRepository
import app.cart.api.FastAnalogs
import app.cart.db.CartDbClient
import app.cart.mapping.toDeliveryApi
import app.cart.model.CartItem
import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo
import app.cart2.CartInitialRepo
import app.cart7.SyncRequest
import cart.model.CartRepo
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.config.isEnabled
import app.delivery.DeliveryIntervalsModel
import app.flow4.ValvabexRepository
import app.network.cart.CartNetworkApi
import app.network.cart.CartSummary
import app.promocode.PromocodeInfo
import app.recommendation.ItemSelectionEvent
import app.retry.retryCatching
import app.subscription.SubscriptionContent
import app.pelsara.UserRepository
import cart.repo.CartUpdate
import recommendation.RecommendationRemote
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.DeliveryCoordinatesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressListApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartBonusesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartRecipientApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartUserApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.SubscriptionContentApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsRequest

/**
 * Network results pass through mapperStrategy. Using mapCatching means an exception thrown by a
 * mapper becomes a failed Result instead of escaping the suspend call.
 */
internal class CartRepositoryImpl(
    private val cartNetworkClient: CartNetworkApi,
    private val oldCartDbClient: CartDbClient,
    private val recommendationNetworkClient: RecommendationRemote,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
    private val repoUser: UserRepository,
    private val oldRepoCart: CartRepository
): ValvabexRepository {

    override suspend fun syncCartChanges(): Result<Unit> {
        val result = cartNetworkClient.applyFlag(repoUser.isFlagEnabled())
        return result.onSuccess {
            // The cart is saved only when applyFlag succeeds. A failure is returned unchanged, and
            // saveCart is not called.
            oldRepoCart.saveCart(force = false)
        }
    }

    override suspend fun getRawByKey(key: String): Result<Map<String, String?>> {
        // The raw map is returned as-is with no mapping, and values may be null.
        return cartNetworkClient.getRaw(key)
    }

    override suspend fun getCartInitial(): Result<CartInitialRepo> {
        val result = cartNetworkClient.getCartInitial(repoUser.isFlagEnabled())
        // A network failure is passed through untouched, and a mapper exception turns into a
        // failure.
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<CartInitialApi, CartInitialRepo>, CartInitialRepo, CartInitialApi
            >().map(it)
        }
    }

    override suspend fun syncOfflineCart() {
        val isOfflineChangesEnabled = isEnabled(
            RemoteConfigKey.RC_IS_OFFLINE_CART_CHANGES_ENABLED, remoteConfig
        )
        // Offline sync is gated by remote config. When it is off, local items are never pushed,
        // and getCart with updateCartItems = true only fetches.
        if (!isOfflineChangesEnabled) return

        val cartDbItems = oldCartDbClient.getCartItems(isUnique = false)
        // An empty local cart sends nothing, so the server cart is not cleared from here.
        if (cartDbItems.isEmpty()) return

        // The flag is read once, before retrying, so every attempt sends the same value even if
        // the user's flag changes meanwhile.
        val isFlagEnabled = repoUser.isFlagEnabled()
        val cartItems = cartDbItems.map {
            PostCartItemApi(
                id = it.itemId, amount = it.amount, delayed = it.delayed
            )
        }

        // Sends the locally stored items to the server and stores the server's answer back in the db
        retryCatching(2, 1000L) {
            cartNetworkClient.updateCart(
                UpdatedCartItemsRequest(
                    items = cartItems.map {
                        // The update request takes the id as a String while the db item carries it
                        // in another type, so it is converted here.
                        UpdateCartItemRequest(
                            id = it.id.toString(),
                            amount = it.amount,
                            delayed = it.delayed
                        )
                    }
                ),
                isFlagEnabled
            ).onSuccess {
                val updatedCartItems = it.items.map { item ->
                    mapperStrategy.getModelMapper<
                        NetworkRepoMapper<UpdatedCartItemApi, CartItem>, CartItem, UpdatedCartItemApi
                    >().map(item)
                }
                // The db is overwritten only from a successful server answer. On failure the local
                // items stay as they were, and syncOfflineCart still returns Unit, so the caller
                // gets no error.
                oldCartDbClient.setCartItems(
                    cartItems = updatedCartItems.map { item ->
                        mapperStrategy.getModelMapper<
                            RepoDbMapper<CartItem, CartItemDbModel>, CartItem, CartItemDbModel
                        >().mapDb(item)
                    },
                    ignoredIds = emptyArray<Int>()
                )
            }
        }
    }

    override suspend fun saveAddress(address: AddressRequest): Result<AddressResponse> {
        // A blank id, including one made only of spaces, creates a new address. Any other id
        // updates the existing one.
        val result = if (address.id.isNotBlank()) {
            cartNetworkClient.updateAddress(address.toAddressRequestApi())
        } else {
            cartNetworkClient.createAddress(address.toAddressRequestApi())
        }

        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<AddressResponseApi, AddressResponse>, AddressResponse, AddressResponseApi
            >().map(it)
        }
    }

    override suspend fun getDeliveryIntervals(
        storeId: String, delivery: CartDeliveryRepo
    ): Result<DeliveryIntervalsModel> {
        val result = cartNetworkClient.getDeliveryIntervals(
            DeliveryIntervalsRequestApi(
                storeId = storeId, delivery = delivery.toDeliveryApi()
            )
        )
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<DeliveryIntervalsApi, DeliveryIntervalsModel>, DeliveryIntervalsModel, DeliveryIntervalsApi
            >().map(it)
        }
    }

    override suspend fun getCart(cartRequestNew: CartInitialRepo, updateCartItems: Boolean): Result<CartRepo> {
        val cartRequest = mapperStrategy.getModelMapper<
            RepoNetworkMapper<CartInitialRepo, CartInitialApi>, CartInitialRepo, CartInitialApi
        >().mapDto(cartRequestNew)
        // The flag is captured before syncOfflineCart runs. syncOfflineCart reads the flag again,
        // so the sync and the getCart request can send different values if the flag changes in
        // between.
        val isFlagEnabled = repoUser.isFlagEnabled()
        // Pushes offline cart changes to the server before the cart is requested
        if (updateCartItems) syncOfflineCart()

        val result = cartNetworkClient.getCart(
            cartRequestApi = cartRequest, isFlagEnabled = isFlagEnabled
        )

        return result.mapCatching {
            val updatedCartItemsList = it.cartItems.map { item ->
                mapperStrategy.getModelMapper<
                    NetworkRepoMapper<CartItemApi, CartItem>, CartItem, CartItemApi
                >().map(item)
            }
            // The old cart repository is updated before the CartRepo mapping runs. If that mapping
            // throws, the call returns a failure even though the old cart already holds the new
            // items.
            oldRepoCart.updateCart(updatedCartItemsList)

            mapperStrategy.getModelMapper<
                NetworkRepoMapper<CartApi, CartRepo>, CartRepo, CartApi
            >().map(it)
        }
    }

    override suspend fun getBonuses(cart: CartInitialRepo): Result<BonusesModel> {
        val result = cartNetworkClient.getBonuses(
            cart.run {
                BonusesRequestApi(
                    deliveryType = deliveryMethodType.type,
                    pickupPoint = pickupPoint,
                    favoriteStores = favoriteStores,
                    delivery = delivery.toDeliveryApi(),
                    intervalId = intervalId,
                    paymentMethod = paymentMethod,
                    bindingId = bindingId,
                    saveCard = saveCard,
                    changeAmount = changeAmount,
                    bonuses = bonuses.map {
                        CartBonusesApi(
                            type = it.type,
                            sum = it.sum
                        )
                    },
                    promocode = promocode,
                    couponIds = couponIds,
                    recipient = CartRecipientApi(
                        name = recipient.name,
                        phone = recipient.phone
                    ),
                    user = CartUserApi(
                        phone = user.phone,
                        name = user.name
                    ),
                    pickupReady = pickupReady,
                    cart = this.cart.map {
                        // Inside cart.run the parameter named cart would shadow the receiver's own
                        // cart list, so this.cart is needed to reach the items of the
                        // CartInitialRepo rather than the parameter itself.
                        CartItemShortApi(
                            id = it.id,
                            amount = it.amount,
                            price = it.price
                        )
                    }
                )
            }
        )

        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<BonusesApi, BonusesModel>, BonusesModel, BonusesApi
            >().map(it)
        }
    }

    override suspend fun getFastAnalogs(
        ids: List<String>, cachedStoreIds: String, cartCoordinatesRepo: CartCoordinatesRepo
    ): Result<FastAnalogs> {
        // cachedStoreIds is sent as one string, not a list, and the coordinates are copied field
        // by field into the request.
        val result = cartNetworkClient.getFastAnalogs(
            fastAnalogsRequestApi = FastAnalogsRequestApi(
                ids = ids,
                cachedStoreIds = cachedStoreIds,
                coordinates = DeliveryCoordinatesApi(
                    lat = cartCoordinatesRepo.lat,
                    lon = cartCoordinatesRepo.lon
                )
            )
        )
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<FastAnalogsResponseApi, FastAnalogs>, FastAnalogs, FastAnalogsResponseApi
            >().map(it)
        }
    }

    override suspend fun applyPromocode(code: String): Result<PromocodeInfo> {
        val isFlagEnabled = repoUser.isFlagEnabled()
        val result = cartNetworkClient.applyPromocode(
            promocode = PromocodeRequestApi(text = code),
            isFlagEnabled = isFlagEnabled
        )

        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<PromocodeInfoApi, PromocodeInfo>, PromocodeInfo, PromocodeInfoApi
            >().map(it)
        }
    }

    override suspend fun getAddress(id: String): Result<Address> {
        val result = cartNetworkClient.getAddress(id)
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<AddressApi, Address>, Address, AddressApi
            >().map(it)
        }
    }

    override suspend fun getCartSummary(): Result<CartSummary> {
        // The summary is returned without mapping, so network failures reach the caller unchanged.
        return cartNetworkClient.getCartSummary(repoUser.isFlagEnabled())
    }

    override suspend fun isSubscriptionAvailable(subscriptionId: String): Result<Boolean> {
        val result = cartNetworkClient.getSubscriptionEnabled(subscriptionId = subscriptionId)
        // Only the available field is kept. The rest of the subscription response is dropped.
        return result.mapCatching {
            it.available
        }
    }

    override suspend fun getAddresses(): Result<AddressList> {
        val result = cartNetworkClient.getAddresses()
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<AddressListApi, AddressList>, AddressList, AddressListApi
            >().map(it)
        }
    }

    override suspend fun getRecommendations(list: List<String>): Result<ItemSelectionEvent> {
        val result = recommendationNetworkClient.getRecommendations(
            recommendationProductsRequest = RecommendationProductsRequest(
                list = list
            )
        )
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<RecommendationProductsApi, ItemSelectionEvent>, ItemSelectionEvent, RecommendationProductsApi
            >().map(it)
        }
    }

    override suspend fun getSubscriptionContent(): Result<SubscriptionContent> {
        val result = cartNetworkClient.getSubscriptionContent()
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                NetworkRepoMapper<SubscriptionContentApi, SubscriptionContent>, SubscriptionContent, SubscriptionContentApi
            >().map(it)
        }
    }

    override suspend fun updateCartItem(request: SyncRequest): Result<CartUpdate> {
        val newRequest = mapperStrategy.getModelMapper<
            RepoNetworkMapper<SyncRequest, UpdatedCartItemsRequest>, SyncRequest, UpdatedCartItemsRequest
        >().mapDto(request)

        val isFlagEnabled = repoUser.isFlagEnabled()
        // The mapped request is sent as one batch, and the response items replace the matching
        // entries in the old cart repository.
        val result = cartNetworkClient.updateCart(newRequest, isFlagEnabled)

        return result.mapCatching { response ->
            val updateCartItemsList = response.items.map {
                mapperStrategy.getModelMapper<
                    NetworkRepoMapper<UpdatedCartItemApi, CartItem>, CartItem, UpdatedCartItemApi
                >().map(it)
            }

            // As in getCart, the old cart repository is updated before the response is mapped to
            // CartUpdate. A failure in that last mapping still leaves the old cart changed.
            oldRepoCart.updateCart(updateCartItemsList)

            mapperStrategy.getModelMapper<
                NetworkRepoMapper<UpdatedCartItemsApi, CartUpdate>, CartUpdate, UpdatedCartItemsApi
            >().map(response)
        }
    }

    companion object
}
