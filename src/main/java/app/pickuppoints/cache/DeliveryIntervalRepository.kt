package app.pickuppoints.cache

import app.cart.model.RecipeType
import app.user.model.SavedAddress
import cart.offers.AvcInteractor
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.network.delivery.dto.CartItemRecipe
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointsRequestApi

/**
 * Holds radius as mutable state shared by all callers of this instance.
 */
class DeliveryIntervalRepository(
    private val avcInteractor: AvcInteractor,
    private val repoRegions: RegionRepository,
    private val repoDelivery: DeliveryRepository
) : DeliveryIntervalSource {
    /**
     * Null until setRadius is called; the same value is sent with every later interval request,
     * both load and fetch, until it is set again.
     */
    private var radius: Double? = null
    /**
     * Cart items and delivery date are read again on each call, so the request reflects the cart
     * at call time.
     */
    override suspend fun loadDeliveryIntervals(savedAddress: SavedAddress) =
        with(savedAddress) {
            repoDelivery.loadIntervals(IntervalRequestApi(latitude, longitude, avcInteractor.getDeliveryDate(), toIntervalItems(), radius))
        }

    override fun setRadius(radius: Double?) {
        this.radius = radius
    }

    /**
     * The request body always carries the current cart items, not the items argument, which is
     * passed to getPickupPoints separately.
     */
    override suspend fun requestPickupPoints(items: List<IntervalCartItemApi>) =
        repoDelivery.getPickupPoints(
            PickupPointsRequestApi(repoRegions.getSelectedRegion()?.code.orEmpty(), items = toIntervalItems()),
            items
        )

    override suspend fun fetchDeliveryIntervals(savedAddress: SavedAddress) =
        with(savedAddress) {
            repoDelivery.fetchIntervals(IntervalRequestApi(latitude, longitude, avcInteractor.getDeliveryDate(), toIntervalItems(), radius))
        }

    override suspend fun requestPickupPointsFlagged(flagged: Boolean) =
        repoDelivery.getPickupPointsByFlag(
            PickupPointsRequestApi(repoRegions.getSelectedRegion()?.code.orEmpty(), items = toIntervalItems()),
            flagged
        )

    // A recipe is attached only when the cart item has a non-empty recipe number.
    private suspend fun toIntervalItems() = avcInteractor.getCartOffers().map { item ->
        IntervalCartItemApi(
            item.offer.ean,
            item.cartItem.recipeNumber.takeIf { it.isNotEmpty() }?.let { CartItemRecipe(number = it, isBenefit = item.cartItem.recipeType == RecipeType.BENEFIT, date = item.cartItem.recipeDate) },
            item.cartItem.amount,
            item.cartItem.price,
            item.offer.isShelfLifeExpired
        )
    }
}
