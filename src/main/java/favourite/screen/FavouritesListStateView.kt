/*
 * Renders the favourites screen: a search field above a lazy list that shows either three loading
 * placeholders or a result count, the favourite offers, optional paging placeholders and a
 * special-offers block. A single effect watches the list's scroll position. It asks the view model
 * for more items near the end and reports which offer positions are visible. Each offer is turned
 * into a CatalogOfferItemState by the private helpers below, using cart, favourites, region and
 * settings from the list state. Every user interaction on an item is sent to the view model as an
 * OfferAction.
 */
package favourite.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.ImageLoader2
import app.cart.delivery.DeliveryStatus
import app.cart.delivery.OfferKind
import listing.horizontal.compose.VisibleRangeListener
import app.cart.model2.AnalogsState
import app.cart.model2.CatalogOfferItem
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.DeliveryStatusParser
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.favourites.FavouriteListState
import app.favourites.OfferAction
import app.resources2.DrawableIds
import app.resources2.PluralsRes
import app.resources2.StringRes
import app.specialoffers.SpecialOffers
import app.offer.mapper.OfferStatusMapper
import app.special.AppAction
import composeutils.collectLazyListStateWithDefaults
import app.price.subtitleStyle
import app.chat.pharmacist.appTypography
import app.ui.compose.withTestId as autoTestTag
import app.ui.input.LanmenixTextField
import app.specialoffers.state.RecommendationData
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus

/**
 * Draws the screen from the state it is given; showTitle switches the whole list to the
 * placeholder layout, and showLazyLoading adds placeholder rows after the offers.
 */
@Composable
internal fun FavouritesListStateView(
    state: FavouriteListState.FavouriteListData,
    specialState: RecommendationData,
    lazyListState: LazyListState,
    screenModel: FavouritesViewModel,
    visibleRangeListener: VisibleRangeListener?,
    showTitle: Boolean,
    showLazyLoading: Boolean,
    onSpecialAction: (AppAction) -> Unit,
) {
    val imageLoader = koinInject<ImageLoader2>()
    // remember with no key keeps the object returned by the first searchText() call across
    // recompositions, so the text field and the empty-search check below both read its current
    // value.
    val searchText = remember { screenModel.searchText() }

    // The Unit key starts one collector for the whole life of this composable. The callbacks read
    // lazyListState and visibleRangeListener as they were captured at that first composition.
    LaunchedEffect(Unit) {
        // Offer rows are reported with their LazyColumn index minus 1, because exactly one item
        // (the count header or the empty-search spacer) comes before them; with no offer visible
        // both bounds fall back to 0.
        lazyListState.collectLazyListStateWithDefaults(
            onLoadMore = { _, lastVisibleIndex ->
                // Request the next page once the loaded items are close to the last visible one
                if (lazyListState.firstVisibleItemIndex > 0 &&
                    lazyListState.layoutInfo.totalItemsCount < lastVisibleIndex + 5
                ) {
                    // For example, with 20 items laid out and the last visible index at 16, 20 <
                    // 21 holds, so the next page is requested once the list has scrolled off its
                    // first item.
                    screenModel.onScroll(
                        lazyListState.layoutInfo.totalItemsCount,
                        lastVisibleIndex,
                    )
                }
            },
            onVisibilityChanged = { visibleItems ->
                val firstOfferIndex = visibleItems.firstOrNull { it.contentType == "offer_items" }?.index?.minus(1) ?: 0
                val lastOfferIndex = visibleItems.lastOrNull { it.contentType == "offer_items" }?.index?.minus(1) ?: 0
                visibleRangeListener?.onVisibleRangeChanged(firstOfferIndex, lastOfferIndex)
            },
        )
    }

    Column(Modifier.fillMaxSize()) {
        LanmenixTextField(
            modifier = Modifier
                .autoTestTag("search_view")
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            value = searchText.value,
            label = stringResource(StringRes.search),
            onValueChange = {
                screenModel.setSearchText(it)
            },
        )

        // Every item gets a stable key, so LazyColumn can keep scroll position and animate items
        // across updates.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // In title mode only a header and three "loading:" placeholder rows are shown; offers,
            // the count and special offers are left out.
            if (showTitle) {
                item(key = "title") {
                    FavouriteListComposables.itemContent(this)
                }
                items(3, { "loading:$it" }) {
                    FavouriteListComposables.itemsContent(this, it)
                }
            } else {
                // An empty result for a non-empty query shows a spacer instead of the count
                // header; with no offers, itemsIndexed below adds nothing.
                if (state.offers.isEmpty() && searchText.value.isNotEmpty()) {
                    item(key = "FavouritesEmptySearchStateView") {
                        FavouriteListComposables.spacerItemContent(this)
                    }
                } else {
                    item(
                        key = "items_count_title",
                        contentType = "result_count",
                    ) {
                        // The count comes from serverOffersCount, the server's total, not from how
                        // many offers are loaded; it both picks the plural form and fills the
                        // number in.
                        val offerCount = pluralStringResource(PluralsRes.offerCount, state.serverOffersCount, state.serverOffersCount)
                        Text(
                            text = offerCount,
                            modifier = Modifier
                                .autoTestTag("offerCounter")
                                .padding(top = 20.dp, bottom = 16.dp)
                                .padding(horizontal = 16.dp)
                                .animateItem(),
                            style = appTypography.subtitleStyle,
                        )
                    }
                }

                // Keys are built from offer ids, so each id must appear only once in state.offers;
                // LazyColumn does not accept duplicate keys.
                itemsIndexed(
                    items = state.offers,
                    key = { _, item -> "fav_offer_item:${item.id}" },
                    contentType = { _, _ -> "offer_items" },
                ) { position, offer ->
                    val catalogOfferItemState = offer.toCatalogOfferItemState(
                        data = state,
                        position = position,
                    )

                    // Each callback captures this row's offer and position and sends one
                    // OfferAction to screenModel.onEvent; onAdultClick sends Noop.
                    CatalogOfferItem(
                        state = catalogOfferItemState,
                        imageLoaderCompose = imageLoader,
                        onFavoriteClick = {
                            screenModel.onEvent(OfferAction.FavoriteClick(offer))
                        },
                        onRenrinoGroupClick = {
                            screenModel.onEvent(OfferAction.AnalogsClick(offer))
                        },
                        onAdultClick = {
                            screenModel.onEvent(OfferAction.Noop)
                        },
                        onOfferClick = {
                            screenModel.onEvent(OfferAction.ItemClick(offer))
                        },
                        onNotifyCheckChanged = { flag ->
                            screenModel.onEvent(OfferAction.NotifyOfferAvailable(flag, offer))
                        },
                        modifier = Modifier
                            .autoTestTag("catalog_offer_item")
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .animateItem(),
                        onAddToCart = {
                            val increment = offer.increment(1)
                            screenModel.onEvent(
                                OfferAction.ItemAmountChanged(
                                    offerId = offer.id,
                                    position = position,
                                    offerSku = offer.ean,
                                    price = offer.price,
                                    amount = increment,
                                    isFirstAdditionToCart = true,
                                    buttonType = ButtonType.BUTTON,
                                    isHaveRenrino = offer.renrino.count > 0,
                                    isAdultOffer = offer.adultsOnly,
                                    isVMT = offer.isVMT,
                                    isSTM = offer.isSTM,
                                )
                            )
                        },
                        onAmountChanged = { count, isIncrement, _ ->
                            val amount = if (isIncrement) offer.increment(count) else offer.decrement(count)
                            screenModel.onEvent(
                                OfferAction.ItemAmountChanged(
                                    offerId = offer.id,
                                    position = position,
                                    offerSku = offer.ean,
                                    price = offer.price,
                                    amount = amount,
                                    isFirstAdditionToCart = false,
                                    buttonType = if (isIncrement) ButtonType.PLUS else ButtonType.MINUS,
                                    isHaveRenrino = offer.renrino.count > 0,
                                    isAdultOffer = offer.adultsOnly,
                                    isVMT = offer.isVMT,
                                    isSTM = offer.isSTM,
                                )
                            )
                            if (isIncrement) {
                                // Sent only on increments, after the amount change, and it carries
                                // the new amount that offer.increment returned.
                                screenModel.onEvent(OfferAction.ShowPreorder(offer.id, amount))
                            }
                        },
                        onToggle = { isViewed ->
                            if (isViewed && offer.discount.percent > 0 &&
                                catalogOfferItemState.offerImageState.isAbTestBaseline
                            ) {
                                // isAbTestBaseline is always true in toOfferImageState, so this
                                // fires whenever a discounted offer becomes visible.
                                screenModel.onEvent(
                                    OfferAction.OfferEconomyShow(
                                        catalogOfferItemState.offerDescriptionState.name
                                    )
                                )
                            }
                        },
                    )
                }

                // Keys use the "lazyLoading:" prefix so they stay distinct from the title-mode
                // "loading:" placeholders.
                if (showLazyLoading) {
                    items(3, { "lazyLoading:$it" }) {
                        FavouriteListComposables.listItemsContent(this, it)
                    }
                }

                // The special-offers block always closes the list outside title mode, including
                // after an empty search.
                item(key = "fav_special_items") {
                    SpecialOffers(
                        state = specialState,
                        modifier = Modifier.padding(top = 16.dp),
                        isHeaderClickable = true,
                        onAction = onSpecialAction,
                    )
                }
            }
        }
    }
}

/**
 * This is built from the offer's own renrino, so hasRenrino and count can disagree only if
 * isRenrinoEmpty looks at more than renrino.count.
 */
private fun OfferRepo.toAnalogsState(): AnalogsState = AnalogsState(
    isVisible = !isRenrinoEmpty(),
    count = renrino.count,
    minPrice = renrino.minPrice,
)

/**
 * Resolves the offer's status with fast delivery, delivery date and ER delivery all turned off,
 * then converts it to a DeliveryStatus by passing the enum constant's name to
 * DeliveryStatusParser.
 */
private fun OfferRepo.computeDeliveryStatus(data: FavouriteListState.FavouriteListData, cartAmount: Int): DeliveryStatus {
    return DeliveryStatusParser.toDeliveryStatus(
        OfferStatusMapper.resolveStatus(offer = this, region = data.region, isFastDeliveryEnabled = false, cartItemQuantity = cartAmount, isDeliveryDateEnabled = false, isErDeliveryEnabled = false).name
    )
}

/**
 * Builds the text part of the card in vertical mode; the name is trimmed, and the notify flag is
 * set when the offer's ean is in needToNotifyList.
 */
private fun toOfferDescriptionState(
    isFastDeliveryExists: Boolean,
    isInstallmentAvailable: Boolean,
    isWowSalesVisible: Boolean,
    offer: OfferRepo,
    cartAmount: Int,
    needToNotifyList: List<String>,
    status: OfferAvailability,
    deliveryStatus: DeliveryStatus,
): OfferDescriptionState {
    return OfferDescriptionState(
        name = offer.name.trim(),
        oldPrice = offer.oldPrice,
        price = offer.price,
        availableCount = offer.availableCount,
        cartAmount = cartAmount,
        minBuyAmount = offer.minBuyAmount,
        mode = OfferMode.VERTICAL,
        isNeedToNotify = needToNotifyList.contains(offer.ean),
        status = status,
        wowStock = offer.wowSalesInfo.stock,
        wowLimit = offer.wowSalesInfo.limit,
        productDeliveryStatus = deliveryStatus,
        deliveryDate = offer.deliveryInterval.start,
        isAbTestBaseline = true,
        isWowSalesContainerVisible = isWowSalesVisible,
        isInstallmentVisible = isInstallmentAvailable,
        rating = offer.rate,
        reviewCount = offer.reviewsCount,
        isActive = offer.active,
        isRx = offer.isRX(),
        isShortShelfLifeVisible = offer.isShelfLifeExpired,
        fastDeliveryAddressAvailable = isFastDeliveryExists,
    )
}

/**
 * Builds the image part of the card; the bonus badge depends on the bonus-coin settings, which are
 * told whether this offer has a positive bonus.
 */
private fun toOfferImageState(
    promoLabelState: OfferKind,
    offer: OfferRepo,
    data: FavouriteListState.FavouriteListData,
    isSbSpasiboBonusesVisible: Boolean,
    isFavourite: Boolean,
): OfferImageState {
    return OfferImageState(
        mode = OfferMode.VERTICAL,
        bonuses = offer.bonus.toInt(),
        pictures = offer.pictures,
        promoLabelState = promoLabelState,
        rating = offer.rate,
        discountPercent = offer.discount.percent.toInt(),
        isAbTestBaseline = true,
        isShortShelfLifeVisible = offer.isShelfLifeExpired,
        isBonusEnabled = data.bonusCoinsSettings.isOfferBonusCoinsEnable(offer.bonus > 0),
        bonusesSpasibo = offer.totalBonusSpasibo,
        isSbSpasiboBonusesVisible = isSbSpasiboBonusesVisible,
        isFavorite = isFavourite,
        isActive = offer.active,
        isSimilar = offer.isSimilar,
    )
}

/**
 * Combines the offer with screen-wide data into the full card state; position is the row's index
 * in state.offers.
 */
private fun OfferRepo.toCatalogOfferItemState(
    data: FavouriteListState.FavouriteListData,
    position: Int,
): CatalogOfferItemState {
    // Only the first cart entry with this id counts; when none is found, the amount is 0.
    val cartItem = data.cart.firstOrNull { it.id == id }
    val cartAmount = cartItem?.amount ?: 0

    // A favourite entry that is missing counts as not favourite, just like one whose status is
    // false.
    val favouriteItem = data.favorites.firstOrNull { it.id == id }
    val isFavourite = favouriteItem?.status ?: false

    val isInstallmentAvail = installment.isOfferInstallmentAvailable
    // Fixed at false, so the wow-sales container is never shown on this screen.
    val shouldShowWowSales = false
    val deliveryStatus = computeDeliveryStatus(data, cartAmount)
    // Any status other than NOT_AVAILABLE from getStatus with the current cart amount is shown as
    // ACTIVE.
    val status = if (getStatus(cartAmount) == OfferStatus.NOT_AVAILABLE) {
        OfferAvailability.NOT_AVAILABLE
    } else {
        OfferAvailability.ACTIVE
    }
    val wowLimit = wowSalesInfo.limit
    // A null fast-delivery address counts as no fast delivery.
    val isFastDeliveryExists = data.fastDeliveryAddress?.fastDelivery == true

    // The checks run in order: a context offer is always Context. Otherwise an offer with no gift
    // and no discount is Vmt or Idle. Any gift or discount gives Discount. For example, a
    // non-context offer with a gift and no discount gets Discount.
    val promoLabelState = when {
        isContextOffer -> OfferKind.Context
        gift.isBlank() && !getHasDiscount() -> if (isVMT) OfferKind.Vmt else OfferKind.Idle
        else -> OfferKind.Discount
    }
    val offerDescriptionState = toOfferDescriptionState(
        isFastDeliveryExists,
        isInstallmentAvail,
        shouldShowWowSales,
        this,
        cartAmount,
        data.notifyOfferEanList,
        status,
        deliveryStatus,
    )

    // Spasibo bonuses are always hidden here, whatever totalBonusSpasibo holds.
    val offerData = toOfferImageState(
        promoLabelState,
        this,
        data,
        isSbSpasiboBonusesVisible = false,
        isFavourite,
    )

    // count is the number of loaded offers, data.offers.size, which can be lower than the server
    // total shown in the header.
    return CatalogOfferItemState(
        offerDescriptionState = offerDescriptionState,
        offerImageState = offerData,
        mode = OfferMode.VERTICAL,
        isUserAdult = data.isUserAdult,
        analogsState = toAnalogsState(),
        position = position,
        count = data.offers.size,
    )
}
