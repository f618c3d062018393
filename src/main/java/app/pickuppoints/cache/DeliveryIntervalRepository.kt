package app.pickuppoints.cache

import app.cart.model.RecipeType
import app.user.model.SavedAddress
import cart.offers.AvcInteractor
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.network.delivery.dto.CartItemRecipe
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPointsRequestApi
import java.util.Date
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi as OrderIntervalCartItemApi
import ru.sylalio.lanmenix.core.network.dto.order.CartItemRecipe as OrderCartItemRecipe

/**
 * Holds radius as mutable state shared by all callers of this instance.
 */
class DeliveryIntervalRepository(
    private val avcInteractor: AvcInteractor,
    private val repoRegions: RegionRepository,
    private val repoDelivery: DeliveryRepository
) : DeliveryIntervalSource {
    /**
     * Null until setAmount is called; the same value is sent with every later interval request,
     * both load and fetch, until it is set again.
     */
    private var radius: Double? = null
    /**
     * Cart items and delivery date are read again on each call, so the request reflects the cart
     * at call time.
     */
    override suspend fun getPickupDatesForDate(savedAddress: SavedAddress) =
        with(savedAddress) {
            repoDelivery.getIntervalsByDate(IntervalRequestApi(latitude, longitude, Date(), toIntervalItems(), radius))
        }

    override fun setAmount(radius: Double?) {
        this.radius = radius
    }

    /**
     * The request body always carries the current cart items, not the items argument.
     */
    override suspend fun getPickupDatesByIds(items: List<IntervalCartItemApi>) =
        repoDelivery.loadPickupPoints(
            PickupPointsRequestApi(repoRegions.getRegionCode(), toIntervalItems().map { it.toOrderItem() }), false
        )

    override suspend fun loadPickupDatesForPoint(savedAddress: SavedAddress) =
        with(savedAddress) {
            repoDelivery.getIntervals(IntervalRequestApi(latitude, longitude, Date(), toIntervalItems(), radius))
        }

    override suspend fun getPickupDates(flagged: Boolean) =
        repoDelivery.loadPickupPoints(
            PickupPointsRequestApi(repoRegions.getRegionCode(), toIntervalItems().map { it.toOrderItem() }),
            flagged
        )

    // A recipe is attached only when the cart item has a non-empty recipe number.
    private suspend fun toIntervalItems() = avcInteractor.loadCartOffers().map { item ->
        IntervalCartItemApi(
            item.offer.ean,
            item.cartItem.recipe.takeIf { it.isNotEmpty() }?.let { CartItemRecipe(number = it, isBenefit = item.cartItem.recipeType == RecipeType.BENEFIT, provider = item.cartItem.provider) },
            item.cartItem.amount,
            item.cartItem.price,
            item.offer.isShelfLifeExpired
        )
    }

    // The pickup request (PickupPointsRequestApi) carries the order API's twin of the cart line.
    private fun IntervalCartItemApi.toOrderItem() = OrderIntervalCartItemApi(
        offerId, recipe?.let { OrderCartItemRecipe(it.number, it.isBenefit, it.provider) }, amount, price, isShelfLifeExpired
    )
}
