/*
 * Builds the cart screen's lazy-list content: a sticky multiselect header, then item sections for
 * available, pickup-only, preorder and unavailable offers, each added only when its list is
 * non-empty. CartItemsComponent sets the section order, hands the available and pickup-only groups
 * to CartAvailableAndDeliveryTypeSection, and every section's rows go through CartItemsSection,
 * which draws each offer with CartCatalogOfferItem plus analogs and an availability row. User
 * interactions never change state here; they are wrapped in CartAction values and passed to
 * onAction. Headers and the first and last rows of a section clip their corners so that each group
 * draws as one rounded card.
 */
package cart.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cart.analogs.AnalogsComponent
import app.cart.action.CartAction
import app.cart.action.ChangeCountAction
import app.cart.action.CloseMultiselectAction
import app.cart.action.DeleteSelectedClickAction
import app.cart.action.FavoriteClickAction
import app.cart.action.InfoClickAction
import app.cart.action.NotifyChangeAction
import app.cart.action.OpenOfferAction
import app.cart.action.RemoveItemAction
import app.cart.action.SelectAllClickAction
import app.cart.action.SelectItemAction
import app.cart.mapping.availabilityText
import app.cart.mapping.mapToCatalogOfferItemState
import app.cart.mapping.unavailableText
import app.cart.model2.CatalogOfferItem
import app.cart.offer.CartOffer
import app.cart.pricing.CartItemByType
import app.cart.pricing.CartResult
import app.cart.pricing.ItemAvailability
import app.delivery.model.DeliveryMethodType
import app.image.ImageLoaderCompose
import app.resources.R
import app.state.CartState
import app.ui.card.CartItemCard
import app.ui.compose.AnimatedVisible
import app.ui.compose.conditional
import app.ui.info.LabelValueRow
import app.ui.notice.NoticeType
import app.ui.text.medium
import app.ui.theme.CardBackground
import app.ui.theme.HeadlineText
import app.ui.theme.ScreenBackground
import app.chat.pharmacist.VerticalSpacer
import ru.sylalio.lanmenix.core.common.model.ButtonType

/**
 * stickyHeader is experimental foundation API, so the opt-in is needed for this extension to
 * compile.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.CartItemsComponent(
    state: CartState,
    cart: CartResult,
    isMultiselectVisible: Boolean,
    onAction: (CartAction) -> Unit,
    imageLoaderCompose: ImageLoaderCompose
) {
    // The header is always added to the list, even when multiselect is off; AnimatedVisibility
    // then collapses its content, and the fixed key keeps it the same list item across
    // recompositions.
    stickyHeader(key = "multiselectHeader") {
        // animateItem animates this header's placement when rows around it are inserted or
        // removed.
        Box(modifier = Modifier.animateItem()) {
            // The lambdas use the content's own height: -it starts it one full height above and
            // exits it upward by the same amount.
            AnimatedVisibility(
                visible = isMultiselectVisible,
                enter = fadeIn() + slideInVertically(initialOffsetY = { -it }),
                exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
            ) {
                // The outer screen-coloured box fills the area cut away by the rounded corners, so
                // the pinned header shows the screen background there rather than rows scrolling
                // beneath it.
                Box(modifier = Modifier.background(ScreenBackground)) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                            .background(CardBackground)
                    ) {
                        CartMultiselect(
                            cart.selectedCount,
                            { onAction(SelectAllClickAction) },
                            { onAction(DeleteSelectedClickAction) },
                            { onAction(CloseMultiselectAction) },
                            Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                        )
                    }
                }
            }
        }
    }

    // Available items always come first, directly followed by any pickup-only items.
    CartAvailableAndDeliveryTypeSection(
        cart.availableItems,
        cart.onlyPickupItems,
        state,
        cart,
        onAction,
        imageLoaderCompose
    )

    if (cart.preorderItems.isNotEmpty()) {
        item(key = "preorderSectionHeader") {
            VerticalSpacer(16.dp)
            // The title appears only when available items sit above; with none, only the 16dp
            // spacer is shown, although the preorder rows still follow.
            AnimatedVisible(cart.availableItems.isNotEmpty()) {
                SectionHeader(
                    text = stringResource(R.string.cart_preorder_section_title),
                    roundTopCorners = true
                )
            }
        }
        CartItemsSection(cart.preorderItems, state, cart, onAction, imageLoaderCompose, true, true)
    }

    if (cart.unavailableItems.isNotEmpty()) {
        // This header adds no spacer above itself, and the section below passes false for
        // hasTopSpacer, so rows start directly under the title.
        item(key = "unavailableSectionHeader") {
            SectionHeader(
                text = stringResource(R.string.cart_unavailable_section_title),
                roundTopCorners = true
            )
        }
        CartItemsSection(cart.unavailableItems, state, cart, onAction, imageLoaderCompose, false, true)
    }
}

/**
 * Emits the available rows and then the pickup-only group with its delivery-dependent header and
 * banner. The two groups share one card: the available rows round their bottom only when there are
 * no pickup-only rows, and the pickup header keeps square top corners.
 */
private fun LazyListScope.CartAvailableAndDeliveryTypeSection(
    availableItems: List<CartItemByType>,
    onlyPickupItems: List<CartItemByType>,
    state: CartState,
    cart: CartResult,
    onAction: (CartAction) -> Unit,
    imageLoaderCompose: ImageLoaderCompose
) {
    if (availableItems.isNotEmpty()) {
        CartItemsSection(
            availableItems,
            state,
            cart,
            onAction,
            imageLoaderCompose,
            true,
            onlyPickupItems.isEmpty()
        )
    }
    if (onlyPickupItems.isNotEmpty()) {
        // Read outside the item lambda, so the header content uses the delivery type captured when
        // the section was built.
        val isDelivery = state.delivery.type == DeliveryMethodType.DELIVERY
        item(key = "onlyPickupSectionHeader") {
            // The lookup is redone only when deliveryTypes or the selected type changes; a null
            // result gives an empty title and description.
            val info = remember(state.deliveryTypes, state.delivery.type) {
                state.deliveryTypes.infoFor(state.delivery.type)
            }
            SectionHeader(
                text = info?.title ?: "",
                paddingValues = PaddingValues(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = (if (!isDelivery) 0 else 16).dp
                )
            )
            // The banner has an empty title; its body and notice type come from the looked-up
            // info.
            AnimatedVisible(isDelivery) {
                InfoBanner(
                    "",
                    info?.description ?: "",
                    type = NoticeType.from(info?.messageType)
                )
            }
        }
        CartItemsSection(onlyPickupItems, state, cart, onAction, imageLoaderCompose, true, true)
    }
}

/**
 * Emits one list item per offer. hasTopSpacer adds 16dp above the first row only, and
 * hasRoundedBottom rounds the last row only.
 */
private fun LazyListScope.CartItemsSection(
    items: List<CartItemByType>,
    state: CartState,
    cart: CartResult,
    onAction: (CartAction) -> Unit,
    imageLoaderCompose: ImageLoaderCompose,
    hasTopSpacer: Boolean,
    hasRoundedBottom: Boolean
) {
    itemsIndexed(
        items = items,
        key = { _, item -> "cartItem_" + item.offer.id }
    ) { index, item ->
        val isFirst = index == 0
        // First and last are judged within this section's list, not within the whole cart.
        val isLast = index == items.lastIndex
        // A row stays visible while its quantity is above zero or it is unavailable. Example: an
        // available offer whose quantity drops to 0 slides out sideways, while an unavailable
        // offer stays at any quantity.
        AnimatedVisibility(
            visible = item.offer.quantity > 0 || item.availability == ItemAvailability.UNAVAILABLE,
            enter = fadeIn(),
            exit = slideOutHorizontally() + fadeOut()
        ) {
            Column(
                modifier = Modifier
                    // The last item closes the section card with rounded bottom corners
                    .conditional(hasRoundedBottom && isLast) {
                        clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))
                    }
                    .background(CardBackground)
            ) {
                if (hasTopSpacer && isFirst) {
                    VerticalSpacer(16.dp)
                }
                // The index passed is the row's position inside this section.
                CartCatalogOfferItem(
                    state,
                    cart,
                    item.offer,
                    item.availability,
                    onAction,
                    index,
                    imageLoaderCompose
                )
                // Analogs are looked up by product id and drawn under every row, whatever its
                // availability.
                AnalogsComponent(item.offer.productId, Modifier.padding(top = 16.dp))
                // Unavailable rows show the reason they cannot be bought; all other rows show
                // availability derived from supplyInfo.
                when (item.availability) {
                    ItemAvailability.UNAVAILABLE -> {
                        LabelValueRow(
                            stringResource(R.string.cart_unavailable_label),
                            unavailableText(item.offer.unavailabilityReason),
                            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        )
                    }
                    else -> {
                        LabelValueRow(
                            stringResource(R.string.cart_availability_label),
                            availabilityText(item.offer.supplyInfo),
                            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        )
                    }
                }
                // Rows are separated by a divider; the last row gets none because the card ends
                // there.
                AnimatedVisible(!isLast) {
                    HorizontalDivider()
                }
                // The last row leaves 16dp above the rounded bottom edge; inner rows leave 24dp
                // before the next row.
                VerticalSpacer(if (isLast) 16.dp else 24.dp)
            }
        }
    }
}

/**
 * Title row drawn on the card background. With the defaults it has 16dp padding on every side and
 * square corners; roundTopCorners clips the top so the title opens a new card.
 */
@Composable
private fun SectionHeader(
    text: String,
    roundTopCorners: Boolean = false,
    paddingValues: PaddingValues = PaddingValues(16.dp)
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (roundTopCorners) {
                    Modifier.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                } else {
                    Modifier
                }
            )
            .background(CardBackground)
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(paddingValues),
            style = HeadlineText.medium()
        )
    }
}

/**
 * Maps one offer to its item state and wraps it in a card, turning each callback of the catalog
 * item into the matching CartAction for onAction.
 */
@Composable
private fun CartCatalogOfferItem(
    state: CartState,
    cart: CartResult,
    offer: CartOffer,
    availability: ItemAvailability,
    onAction: (CartAction) -> Unit,
    index: Int,
    imageLoaderCompose: ImageLoaderCompose
) {
    // The state gets the total item count of the whole cart but only the section-local index, so
    // the two do not describe the same list.
    val itemState = mapToCatalogOfferItemState(state, offer, cart.items.size, index)
    // Tapping the card raises OpenOfferAction with true, unlike onOpenClick below, which uses the
    // default; the third argument tells the card whether the offer is unavailable.
    CartItemCard(
        { onAction(OpenOfferAction(offer, true)) },
        Modifier.padding(horizontal = 16.dp),
        availability == ItemAvailability.UNAVAILABLE
    ) {
        // The checkbox reports selection by product and offer id, and removal is requested by
        // product id only.
        CatalogOfferItem(
            itemState,
            imageLoaderCompose,
            { checked -> onAction(SelectItemAction(offer.productId, offer.offerId, checked)) },
            {},
            {},
            { onAction(RemoveItemAction(offer.productId)) },
            {},
            Modifier
                .fillMaxWidth()
                .background(CardBackground),
            {
                // The favourite action carries the stock count and price along with the ids, so
                // whoever handles it does not need the offer itself.
                onAction(
                    FavoriteClickAction(
                        offer.productId,
                        offer.offerId,
                        offer.stockCount,
                        offer.price
                    )
                )
            },
            { count: Int, isIncrease: Boolean, type: ButtonType ->
                onAction(ChangeCountAction(offer, count, isIncrease, type))
            },
            onNotifyChange = { enabled -> onAction(NotifyChangeAction(offer, enabled)) },
            onOpenClick = { onAction(OpenOfferAction(offer)) },
            onInfoClick = { onAction(InfoClickAction(offer.id)) }
        )
    }
}
