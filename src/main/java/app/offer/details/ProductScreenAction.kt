/*
 * Lists every event the product screen can send, and because the interface is sealed, a when over
 * it can be exhaustive without an else branch. Objects carry no data and stand for plain clicks
 * and shown-once signals. Data classes carry the ids, amounts, prices, filters or payloads that
 * handling the event needs, and two instances with equal fields are equal.
 */
package app.offer.details

import app.catalog.state.HorizontalProductViewState
import offersection.OfferSection
import app.special.AppAction
import app.catalog.state.CartActionPayload
import app.product.filter.ProductFilter
import app.offer4.ProductScreenType
import ru.sylalio.lanmenix.core.model.enums.Source
import ui.offer.ShelfLife

sealed interface ProductScreenAction {
    /**
     * Carries the product id together with a screen type and a Source, so one action covers
     * opening any kind of product screen.
     */
    data class ShowProduct(val id: Int, val type: ProductScreenType, val source: Source) : ProductScreenAction

    /**
     * Wraps a cart payload from a horizontal list and tags it with a screen type; ProductAction
     * below tags the same payload with a section instead.
     */
    data class HorizontalListAction(val productListAction: CartActionPayload, val type: ProductScreenType) : ProductScreenAction
    data class SpecialListAction(val specialAction: AppAction) : ProductScreenAction
    /**
     * PlusClick, MinusClick and AddToCartClick share the newCartAmount field, so one handler can
     * read them alike.
     */
    data class PlusClick(val newCartAmount: Int) : ProductScreenAction
    data class MinusClick(val newCartAmount: Int) : ProductScreenAction
    data class FavoriteClick(val isFavorite: Boolean) : ProductScreenAction
    data class AddToCartClick(val newCartAmount: Int) : ProductScreenAction
    data object BundleAddToCart : ProductScreenAction
    data object BundleAddedToCart : ProductScreenAction
    data object Clear : ProductScreenAction
    data object ShowMoreReviews : ProductScreenAction
    data object WriteReviewClick : ProductScreenAction
    data object NotifyClick : ProductScreenAction

    data object ResetWriteReviewScreenPendingFlag : ProductScreenAction
    data object OnPersonalPriceClick : ProductScreenAction
    data object TooltipAboutPersonalPriceShown : ProductScreenAction
    data object BottomButtonShown : ProductScreenAction
    data object OnInstallmentClick : ProductScreenAction
    data object OnChatWithPharmacistClick : ProductScreenAction
    data object OnRatingClick : ProductScreenAction
    data class OnIsgClick(val offerId: Int, val price: Double, val type: ShelfLife) : ProductScreenAction
    data class OnCharacteristicsClick(val ingredientText: String) : ProductScreenAction
    data class TopBarClick(val eventName: String) : ProductScreenAction
    data class FilterChanged(val filter: ProductFilter) : ProductScreenAction
    /**
     * index is not checked here, so any Int, even a negative one, can be sent.
     */
    data class HorizontalTopBarNewIndex(val index: Int) : ProductScreenAction

    /** The card (OfferScreen.ParallaxScreen) left the screen. */
    data object ScreenClosed : ProductScreenAction
    /** Load the offer with this id and ean (the card shows another offer or none yet). */
    data class Load(val offerId: Int, val offerEan: String) : ProductScreenAction
    data object SubscriptionInfoShown : ProductScreenAction
    data object PriceInfoClick : ProductScreenAction
    data object BonusInfoClick : ProductScreenAction
    data object AvailabilityInfoClick : ProductScreenAction
    /**
     * The package kind is a plain String here, while OnIsgClick uses the ShelfLife type.
     */
    data class SelectPackage(val count: Int, val price: Double, val type: String) : ProductScreenAction
    /** A card's action in one of the card's product lists ([section]). */
    data class ProductAction(val action: CartActionPayload, val section: OfferSection) : ProductScreenAction
    data class RecommendationClick(val item: HorizontalProductViewState) : ProductScreenAction
    data object SubscriptionBlockClick : ProductScreenAction
    data class CopyText(val text: String) : ProductScreenAction
    data object GoToCart : ProductScreenAction
    data object AllReviewsClick : ProductScreenAction
}
