/*
 * Implements the cart repository on top of the cart network API, the recommendation client, the
 * older cart database client and the older CartRepository. Most methods follow one path: build or
 * map a request DTO, call the network client, then turn a successful response into a repo model
 * inside mapCatching, using a mapper chosen from mapperStrategy by its type arguments, so a mapper
 * exception becomes a failed Result. Methods that change cart contents also keep the old cart in
 * step: syncOfflineCart writes the server's answer into the local db, and getCart and
 * updateCartItem call oldRepoCart.loadCart after a successful response. The isFlagEnabled value of
 * repoUser is read on each call and sent to the endpoints that take it.
 */
package app.cart.data

import address2.AddressRepo
import address2.AddressList
import address2.AddressRequestRepo
import address2.AddressResponseRepo
import address2.toAddressRequestApi
import app.bonus.model.Bonuses
import app.cart.CartRepository
import app.cart.api.FastAnalogs
import app.cart.db.CartDbClient
import app.mapper5.toDeliveryApi
import app.cart.model.CartItem
import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo
import app.cart2.CartInitialRepo
import app.cart.api.SyncRequest
import cart.model.CartRepo
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.config.isEnabled
import app.delivery.model.DeliveryIntervalsModel
import app.flow4.ValvabexRepository
import app.network.cart.CartNetworkApi
import cart.model.CartSummaryRepo
import app.promocode.model.PromocodeInfo
import app.recommendation.model.ItemSelectionEvent
import app.obmedor.retryCatching
import app.subscription.model.SubscriptionContent
import app.pelsara.UserRepository
import cart.repo.UpdatedCartItems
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
 * Depends on two network clients, the old db client and the old cart repository; mappers come from
 * mapperStrategy, where NetworkRepoMapper.map turns an API DTO into a repo model,
 * RepoNetworkMapper.mapDto goes the other way and RepoDbMapper.mapDb produces a db row.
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

    /**
     * runCatching turns an exception from syncOfflineChanges into a failed Result, but loadCart
     * runs in onSuccess outside that wrapper, so an exception from loadCart is thrown to the
     * caller instead of being returned.
     */
    override suspend fun syncCartChanges(): Result<Unit> {
        val result = runCatching { oldRepoCart.syncOfflineChanges() }
        return result.onSuccess {
            // The old cart's offline changes go to the server first; the cart is reloaded only when
            // that succeeds. A failure is returned unchanged.
            oldRepoCart.loadCart()
        }
    }

    /**
     * The key only goes into the exception message; each call returns a failed Result holding
     * UnsupportedOperationException.
     */
    override suspend fun getRawByKey(key: String): Result<Map<String, String?>> {
        // Neither cart API has an endpoint for raw values, so this answers a failure.
        return Result.failure(UnsupportedOperationException("no cart endpoint answers raw values ($key)"))
    }

    /**
     * The user flag goes to initCheckout positionally; a failed network Result passes through
     * mapCatching untouched, while a mapper exception turns a success into a failure.
     */
    override suspend fun getCartInitial(): Result<CartInitialRepo> {
        val result = cartNetworkClient.initCheckout(repoUser.isFlagEnabled())
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                CartInitialRepo, CartInitialApi, NetworkRepoMapper<CartInitialRepo, CartInitialApi>
            >().map(it)
        }
    }

    override suspend fun syncOfflineCart() {
        // When the remote-config switch is off the method returns at once, so the db is neither
        // read nor written and no request is sent.
        val isOfflineChangesEnabled = RemoteConfigKey.RC_IS_OFFLINE_CART_CHANGES_ENABLED.isEnabled(remoteConfig)
        if (!isOfflineChangesEnabled) return

        val cartDbItems = oldCartDbClient.getAllItems()
        // An empty db means nothing to push, so no request is made and the db is left alone.
        if (cartDbItems.isEmpty()) return

        // Read once, before the retry block, so every attempt sends the same flag.
        val isFlagEnabled = repoUser.isFlagEnabled()
        // Db rows are first reduced to id, amount and delayed, then turned into
        // UpdateCartItemRequest entries below.
        val cartItems = cartDbItems.map {
            PostCartItemApi(
                id = it.id, amount = it.amount, delayed = it.delayed
            )
        }

        // Sends the locally stored items to the server and stores the server's answer back in the db
        retryCatching(2, 1000L) {
            // When updateCartItems answers with a failed Result, onSuccess skips the db write;
            // syncOfflineCart returns Unit, so no Result of this call reaches its caller.
            cartNetworkClient.updateCartItems(
                UpdatedCartItemsRequest(
                    items = cartItems.map {
                        // The numeric id is sent as a String and offerId stays null, so each item
                        // is identified by id alone; amount becomes quantity and delayed becomes
                        // delay.
                        UpdateCartItemRequest(
                            offerId = null,
                            id = it.id.toString(),
                            quantity = it.amount,
                            delay = it.delayed
                        )
                    }
                ),
                isFlagEnabled
            ).onSuccess {
                // Two mapping steps: each API item becomes a CartItem through NetworkRepoMapper,
                // then each CartItem becomes a CartItemDbModel through RepoDbMapper.mapDb.
                val updatedCartItems = it.items.map { item ->
                    mapperStrategy.getModelMapper<
                        CartItem, UpdatedCartItemApi, NetworkRepoMapper<CartItem, UpdatedCartItemApi>
                    >().map(item)
                }
                // The db is filled from the server's answer rather than from the local list, so
                // afterwards it holds whatever the server returned for each item.
                oldCartDbClient.replaceItems(
                    items = updatedCartItems.map { item ->
                        mapperStrategy.getModelMapper<
                            CartItem, CartItemDbModel, RepoDbMapper<CartItem, CartItemDbModel>
                        >().mapDb(item)
                    },
                    ids = emptyArray<Int>()
                )
            }
        }
    }

    /**
     * Returns the network Result as it is, with no mapping.
     */
    override suspend fun deleteAddress(addressId: String): Result<Unit> = cartNetworkClient.deleteAddress(addressId)

    override suspend fun saveAddress(address: AddressRequestRepo): Result<AddressResponseRepo> {
        // A blank id, such as "" or "   ", counts as a new address and goes to
        // updateAddressDetails; any other id goes to updateAddress.
        val result = if (address.id.isNotBlank()) {
            cartNetworkClient.updateAddress(address.toAddressRequestApi())
        } else {
            cartNetworkClient.updateAddressDetails(address.toAddressRequestApi())
        }

        return result.mapCatching {
            mapperStrategy.getModelMapper<
                AddressResponseRepo, AddressResponseApi, NetworkRepoMapper<AddressResponseRepo, AddressResponseApi>
            >().map(it)
        }
    }

    override suspend fun getDeliveryIntervals(
        storeId: String, delivery: CartDeliveryRepo
    ): Result<DeliveryIntervalsModel> {
        // The delivery model is converted with toDeliveryApi and sent together with storeId.
        val result = cartNetworkClient.fetchDeliveryIntervals(
            DeliveryIntervalsRequestApi(
                storeId = storeId, delivery = delivery.toDeliveryApi()
            )
        )
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                DeliveryIntervalsModel, DeliveryIntervalsApi, NetworkRepoMapper<DeliveryIntervalsModel, DeliveryIntervalsApi>
            >().map(it)
        }
    }

    /**
     * Maps the repo request to CartInitialApi, optionally pushes offline items, fetches the cart,
     * refreshes the old cart and maps the response into CartRepo.
     */
    override suspend fun getCart(cartRequestNew: CartInitialRepo, updateCartItems: Boolean): Result<CartRepo> {
        // mapDto goes from repo model to network DTO, the opposite direction to the map calls used
        // on responses.
        val cartRequest = mapperStrategy.getModelMapper<
            CartInitialRepo, CartInitialApi, RepoNetworkMapper<CartInitialRepo, CartInitialApi>
        >().mapDto(cartRequestNew)
        // Read before the optional sync, which reads the flag again for its own request.
        val isFlagEnabled = repoUser.isFlagEnabled()
        // Pushes offline cart changes to the server before the cart is requested
        if (updateCartItems) syncOfflineCart()

        // Runs whether or not the sync wrote anything or its request succeeded, because
        // syncOfflineCart returns no outcome.
        val result = cartNetworkClient.fetchCart(
            body = cartRequest, isUser = isFlagEnabled
        )

        return result.mapCatching {
            val updatedCartItemsList = it.cartItems.map { item ->
                mapperStrategy.getModelMapper<
                    CartItem, CartItemApi, NetworkRepoMapper<CartItem, CartItemApi>
                >().map(item)
            }
            // Runs inside mapCatching and only after fetchCart succeeded; an exception here turns
            // the whole cart result into a failure.
            oldRepoCart.loadCart()

            mapperStrategy.getModelMapper<
                CartRepo, CartApi, NetworkRepoMapper<CartRepo, CartApi>
            >().map(it)
        }
    }

    /**
     * Builds BonusesRequestApi field by field from the CartInitialRepo, then maps the answer into
     * Bonuses.
     */
    override suspend fun getBonuses(cart: CartInitialRepo): Result<Bonuses> {
        val result = cartNetworkClient.useBonuses(
            cart.run {
                // The delivery method is sent as its name in lower case, and delivery goes through
                // the same toDeliveryApi conversion used for delivery intervals.
                BonusesRequestApi(
                    deliveryMethod = deliveryMethodType.name.lowercase(),
                    pickupPoint = pickupPoint,
                    favoriteStores = favoriteStores,
                    delivery = delivery.toDeliveryApi(),
                    intervalId = intervalId,
                    paymentMethod = paymentMethod,
                    bindingId = bindingId,
                    saveCard = saveCard,
                    changeAmount = changeAmount,
                    bonuses = bonuses.map {
                        // Each bonus keeps only type and value; an empty bonuses list is sent as
                        // an empty list.
                        CartBonusesApi(
                            type = it.type,
                            value = it.value
                        )
                    },
                    promocode = promocode,
                    couponIds = couponIds,
                    recipient = CartRecipientApi(
                        name = recipient.name,
                        phone = recipient.phone
                    ),
                    user = CartUserApi(
                        email = user.email,
                        name = user.name
                    ),
                    subscription = subscription,
                    cart = this.cart.map {
                        // this.cart is needed because inside run the parameter named cart would
                        // shadow the receiver's property; each item is cut down to id, amount and
                        // price.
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
                Bonuses, BonusesApi, NetworkRepoMapper<Bonuses, BonusesApi>
            >().map(it)
        }
    }

    /**
     * The value passed as cachedStoreIds is sent in the addressId field, and the coordinates are
     * copied into DeliveryCoordinatesApi unchanged.
     */
    override suspend fun getFastAnalogs(
        ids: List<String>, cachedStoreIds: String, cartCoordinatesRepo: CartCoordinatesRepo
    ): Result<FastAnalogs> {
        val result = cartNetworkClient.fetchFastAnalogs(
            body = FastAnalogsRequestApi(
                offerIds = ids,
                addressId = cachedStoreIds,
                coordinates = DeliveryCoordinatesApi(
                    lat = cartCoordinatesRepo.lat,
                    lon = cartCoordinatesRepo.lon
                )
            )
        )
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                FastAnalogs, FastAnalogsResponseApi, NetworkRepoMapper<FastAnalogs, FastAnalogsResponseApi>
            >().map(it)
        }
    }

    /**
     * The code goes in the request body and the user flag is read on each call.
     */
    override suspend fun applyPromocode(code: String): Result<PromocodeInfo> {
        val isFlagEnabled = repoUser.isFlagEnabled()
        val result = cartNetworkClient.applyPromocode(
            body = PromocodeRequestApi(value = code),
            isUser = isFlagEnabled
        )

        return result.mapCatching {
            mapperStrategy.getModelMapper<
                PromocodeInfo, PromocodeInfoApi, NetworkRepoMapper<PromocodeInfo, PromocodeInfoApi>
            >().map(it)
        }
    }

    /**
     * Only the user flag is sent; the network Result is returned without mapping.
     */
    override suspend fun removePromocode(): Result<Unit> =
        cartNetworkClient.removePromocode(repoUser.isFlagEnabled())

    /**
     * The address id is passed straight to fetchAddress, and the response is mapped into
     * AddressRepo.
     */
    override suspend fun getAddress(id: String): Result<AddressRepo> {
        val result = cartNetworkClient.fetchAddress(id)
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                AddressRepo, AddressApi, NetworkRepoMapper<AddressRepo, AddressApi>
            >().map(it)
        }
    }

    /**
     * A default CartInitialRepo is sent and updateCartItems is false, so no offline sync runs, but
     * getCart still calls loadCart on success.
     */
    override suspend fun getCartSummary(): Result<CartSummaryRepo> {
        // The summary comes with the cart (its own endpoint exists nowhere); failures reach the caller unchanged.
        return getCart(CartInitialRepo(), updateCartItems = false).map { it.summary }
    }

    /**
     * No mapper is involved: a successful answer is reduced to its available field.
     */
    override suspend fun isSubscriptionAvailable(subscriptionId: String): Result<Boolean> {
        val result = cartNetworkClient.fetchSubscriptionEnabled(subscriptionId = subscriptionId)
        return result.mapCatching {
            it.available
        }
    }

    /**
     * The whole list response is mapped in one step into AddressList.
     */
    override suspend fun getAddresses(): Result<AddressList> {
        val result = cartNetworkClient.fetchAddresses()
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                AddressList, AddressListApi, NetworkRepoMapper<AddressList, AddressListApi>
            >().map(it)
        }
    }

    /**
     * Uses the recommendation client rather than the cart client; the list of ids is sent as
     * offersIds.
     */
    override suspend fun getRecommendations(list: List<String>): Result<ItemSelectionEvent> {
        val result = recommendationNetworkClient.getRecommendationProducts(
            products = RecommendationProductsRequest(
                offersIds = list
            )
        )
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                ItemSelectionEvent, RecommendationProductsApi, NetworkRepoMapper<ItemSelectionEvent, RecommendationProductsApi>
            >().map(it)
        }
    }

    /**
     * No arguments are sent, and the response is mapped into SubscriptionContent.
     */
    override suspend fun getSubscriptionContent(): Result<SubscriptionContent> {
        val result = cartNetworkClient.fetchSubscriptionContent()
        return result.mapCatching {
            mapperStrategy.getModelMapper<
                SubscriptionContent, SubscriptionContentApi, NetworkRepoMapper<SubscriptionContent, SubscriptionContentApi>
            >().map(it)
        }
    }

    /**
     * Same shape as getCart: the repo request is mapped to UpdatedCartItemsRequest with mapDto,
     * sent with the user flag, and a successful answer refreshes the old cart before being mapped.
     */
    override suspend fun updateCartItem(request: SyncRequest): Result<UpdatedCartItems> {
        val newRequest = mapperStrategy.getModelMapper<
            SyncRequest, UpdatedCartItemsRequest, RepoNetworkMapper<SyncRequest, UpdatedCartItemsRequest>
        >().mapDto(request)

        val isFlagEnabled = repoUser.isFlagEnabled()
        val result = cartNetworkClient.updateCartItems(newRequest, isFlagEnabled)

        return result.mapCatching { response ->
            val updateCartItemsList = response.items.map {
                mapperStrategy.getModelMapper<
                    CartItem, UpdatedCartItemApi, NetworkRepoMapper<CartItem, UpdatedCartItemApi>
                >().map(it)
            }

            // Called only when updateCartItems succeeded, inside mapCatching, so a thrown
            // exception becomes a failed Result instead of escaping.
            oldRepoCart.loadCart()

            mapperStrategy.getModelMapper<
                UpdatedCartItems, UpdatedCartItemsApi, NetworkRepoMapper<UpdatedCartItems, UpdatedCartItemsApi>
            >().map(response)
        }
    }

    companion object
}
