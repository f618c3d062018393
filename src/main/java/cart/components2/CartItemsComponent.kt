/*
 * Builds the cart's lazy list: a sticky multiselect bar, then available and pickup-only items,
 * then preorder and unavailable sections. CartItemsComponent is the entry point on LazyListScope.
 * It hands each non-empty group to CartItemsSection, which emits one keyed lazy item per cart
 * entry, while SectionHeader draws the white title strips between groups. Handled interactions are
 * wrapped as CartEvent values and passed to the single onAction callback, and the only local state
 * is a remembered tab lookup. Corner rounding and spacers depend on each item's position, so
 * adjacent groups read as joined white cards.
 */
package cart.components2

import app.analogs.AnalogsComponent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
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
import cards.CartItemCard
import cart.mvi.CartEvent
import cart.mvi.OnAddToCartClick
import cartevents.OnCancelMultiselectClick
import cartevents.OnCartItemClick
import cartevents.OnDeleteItemClick
import cartevents.OnDeleteSelectedClick
import cart.mvi.OnFavouriteClick
import cart.mvi.OnItemAmountChanged
import cartevents.OnItemCheckedChange
import cartevents.OnSelectAllClick
import cartevents.OnShowDetailsClick
import cartinfo.InfoBlock
import app.cart.api.CartItemRepo
import app.cart.mapper.CartStateMapper
import cartmapper.formatAvailableInfo
import cartmapper.formatUnavailableInfo
import app.cart.pricing.ProductAvailability
import app.cart4.CartItemByType
import app.cart4.CartResult
import app.cart.state.CartState
import cart.components.CartMultiselectComponent
import cartui.DeliveryInfoRow
import app.cart.model2.CatalogOfferItem
import app.ui.compose.showIf as VisibleIf
import composeutils.conditional
import app.delivery.model.DeliveryMethodType
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.VerticalSpacer
import app.chat.pharmacist.appTypography
import imageloader.ImageLoaderCompose
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.common.model.ButtonType
import app.product.category.TabIcon
import textstyles.sectionTitle

/**
 * Emission order here is the on-screen order: sticky bar, available plus pickup-only, preorder,
 * unavailable. The item lists come from cart, and state is passed down unchanged for per-item
 * mapping.
 */
fun LazyListScope.CartItemsComponent(
    state: CartState,
    cart: CartResult,
    isMultiselectVisible: Boolean,
    onAction: (CartEvent) -> Unit,
    imageLoaderCompose: ImageLoaderCompose,
) {
    // The sticky item is always emitted under a fixed key; only its content animates, so when
    // isMultiselectVisible is false the item stays in the list with no visible content.
    stickyHeader(key = "multiselectHeader") {
        Box(modifier = Modifier.animateItem()) {
            // slideInVertically { -it } starts the bar one full height above its place, so it
            // drops in from the top, and the exit reverses that path.
            AnimatedVisibility(
                visible = isMultiselectVisible,
                enter = fadeIn() + slideInVertically { -it },
                exit = slideOutVertically { -it } + fadeOut(),
            ) {
                // The outer box paints the screen background behind the rounded white box, so the
                // corner areas of the sticky bar are not transparent over items scrolled beneath
                // it.
                Box(modifier = Modifier.background(ColorTokens.colorBackground)) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                            .background(ColorTokens.colorWhite)
                    ) {
                        // Arguments are positional, so their order must match the parameter order
                        // of CartMultiselectComponent.
                        CartMultiselectComponent(
                            cart.selectedCount,
                            { onAction(OnSelectAllClick) },
                            { onAction(OnDeleteSelectedClick) },
                            { onAction(OnCancelMultiselectClick) },
                            Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        )
                    }
                }
            }
        }
    }

    // Both lists go in together because the bottom rounding of the available group depends on
    // whether a pickup-only group follows it.
    CartAvailableAndDeliveryTypeSection(
        available = cart.available,
        onlyPickup = cart.onlyPickup,
        state = state,
        cart = cart,
        onAction = onAction,
        imageLoaderCompose = imageLoaderCompose
    )

    if (cart.preorder.isNotEmpty()) {
        item(key = "preorderSectionHeader") {
            VerticalSpacer(16.dp)
            // The 16dp spacer is always shown, but the title appears only when available items
            // exist. For example, with no available items and two preorder items, the spacer is
            // followed directly by the items.
            VisibleIf(cart.available.isNotEmpty()) {
                SectionHeader(title = stringResource(StringRes.HeaderPreOrder), isTopRounded = true)
            }
        }
        // showTopSpacer adds another 24dp above the first preorder item, below the header.
        CartItemsSection(
            items = cart.preorder,
            state = state,
            cart = cart,
            onAction = onAction,
            imageLoaderCompose = imageLoaderCompose,
            showTopSpacer = true,
            roundBottomCorners = true
        )
    }

    if (cart.unavailable.isNotEmpty()) {
        item(key = "unavailableSectionHeader") {
            SectionHeader(title = stringResource(StringRes.HeaderUnavailable), isTopRounded = true)
        }
        // No top spacer here, because the header item sits directly above the first unavailable
        // item.
        CartItemsSection(
            items = cart.unavailable,
            state = state,
            cart = cart,
            onAction = onAction,
            imageLoaderCompose = imageLoaderCompose,
            showTopSpacer = false,
            roundBottomCorners = true
        )
    }
}

/**
 * Renders one cart entry as a card, disabled when the entry is UNAVAILABLE, and turns the card's
 * callbacks into CartEvent values.
 */
@Composable
private fun CartCatalogOfferItem(
    state: CartState,
    cart: CartResult,
    cartItem: CartItemRepo,
    type: ProductAvailability,
    onAction: (CartEvent) -> Unit,
    index: Int,
    imageLoaderCompose: ImageLoaderCompose
) {
    // index is the position within its section, while cart.items.size counts the whole cart. For
    // example, the first unavailable item gets index 0 even if five available items come before
    // it.
    val catalogOfferItemState = CartStateMapper.createCartScreen(state, cartItem, cart.items.size, index)

    CartItemCard(
        onClick = { onAction(OnCartItemClick(cartItem)) },
        modifier = Modifier.padding(horizontal = 16.dp),
        isDisabled = type == ProductAvailability.UNAVAILABLE
    ) {
        // The empty lambdas leave the ignore toggle, image tap and swipe changes with no effect on
        // this screen.
        CatalogOfferItem(
            state = catalogOfferItemState,
            imageLoader = imageLoaderCompose,
            onCheckedChange = { isChecked: Boolean ->
                onAction(OnItemCheckedChange(cartItem.offerId, cartItem.productId, isChecked))
            },
            onIgnoredToggle = {},
            onImageClick = {},
            onDeleteClick = { onAction(OnDeleteItemClick(cartItem.offerId)) },
            onSwipeStateChange = { _: Boolean -> },
            modifier = Modifier.fillMaxWidth().background(ColorTokens.colorWhite),
            onAddToCartClick = { onAction(OnAddToCartClick(cartItem.offerId, cartItem.unitQuantity)) },
            onCountButtonClick = { value: Int, isIncrease: Boolean, _: ButtonType ->
                if (isIncrease) {
                    onAction(OnItemAmountChanged(cartItem, value))
                } else {
                    onAction(OnItemAmountChanged(cartItem, value))
                }
            },
            onFavoriteToggle = { isFavorite: Boolean ->
                onAction(OnFavouriteClick(cartItem, isFavorite))
            },
            onCartItemClick = { onAction(OnCartItemClick(cartItem)) },
            onDetailsClick = { onAction(OnShowDetailsClick(cartItem.id)) }
        )
    }
}

/**
 * Emits one lazy item per entry. Keys are built from cartItem.id and share one list with every
 * other section, so the same id appearing in two groups would give the lazy list a duplicate key,
 * which it does not accept.
 */
private fun LazyListScope.CartItemsSection(
    items: List<CartItemByType>,
    state: CartState,
    cart: CartResult,
    onAction: (CartEvent) -> Unit,
    imageLoaderCompose: ImageLoaderCompose,
    showTopSpacer: Boolean,
    roundBottomCorners: Boolean,
) {
    itemsIndexed(
        items = items,
        key = { _, itemWithType -> "cartItem_${itemWithType.cartItem.id}" }
    ) { index, itemWithType ->
        val isFirst = index == 0
        // With three items, index 2 is last: it gets the rounded bottom when roundBottomCorners is
        // set, and it has no divider.
        val isLast = index == items.lastIndex

        // Items whose amount dropped to zero are hidden, unavailable ones always stay
        AnimatedVisibility(
            visible = itemWithType.cartItem.amount > 0 || itemWithType.type == ProductAvailability.UNAVAILABLE,
            enter = fadeIn(),
            exit = slideOutHorizontally() + fadeOut(),
        ) {
            // The lazy item keeps its slot even when AnimatedVisibility hides the content; only
            // the content collapses.
            val cartItem = itemWithType.cartItem
            // The clip comes before the background, so the white fill is cut to the rounded shape.
            // In the other order, the corners would be painted square.
            Column(
                modifier = Modifier
                    .conditional(roundBottomCorners && isLast) {
                        clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))
                    }
                    .background(ColorTokens.colorWhite)
            ) {
                // Only the first row of a section gets the top gap, so it appears once per group.
                if (showTopSpacer && isFirst) {
                    VerticalSpacer(24.dp)
                }

                CartCatalogOfferItem(
                    state = state,
                    cart = cart,
                    cartItem = cartItem,
                    type = itemWithType.type,
                    onAction = onAction,
                    index = index,
                    imageLoaderCompose = imageLoaderCompose
                )

                // Each row shows analogs for its own offerId, placed between the card and the info
                // block.
                AnalogsComponent(cartItem.offerId, Modifier.padding(top = 16.dp))

                // UNAVAILABLE entries show the unavailable title and text. Any other
                // ProductAvailability value gets the available variant.
                when (itemWithType.type) {
                    ProductAvailability.UNAVAILABLE -> InfoBlock(
                        stringResource(StringRes.UnavailableInfoTitle),
                        formatUnavailableInfo(cartItem.unavailableInfo),
                        Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    )
                    else -> InfoBlock(
                        stringResource(StringRes.AvailableInfoTitle),
                        formatAvailableInfo(cartItem.availableInfo),
                        Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    )
                }

                // Dividers separate rows, with none after the last. The 24dp bottom spacer is
                // added to every row, including the last.
                VisibleIf(!isLast) {
                    HorizontalDivider(modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp))
                }
                VerticalSpacer(24.dp)
            }
        }
    }
}

/**
 * Draws a full-width white title strip. By default it has 16dp padding on all sides and square
 * corners.
 */
@Composable
private fun SectionHeader(
    title: String,
    isTopRounded: Boolean = false,
    padding: PaddingValues = PaddingValues(16.dp),
) {
    val modifierPadding = Modifier.fillMaxWidth()
    // The rounding is chained before background through then, so the white fill follows the
    // rounded top corners.
    val roundedModifier = if (isTopRounded) {
        Modifier.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    } else {
        Modifier
    }

    Box(
        modifier = modifierPadding.then(roundedModifier).background(ColorTokens.colorWhite)
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(padding),
            style = appTypography.sectionTitle,
        )
    }
}

/**
 * Lays out available items, then pickup-only items under a header named after the active delivery
 * method. Empty lists emit nothing.
 */
private fun LazyListScope.CartAvailableAndDeliveryTypeSection(
    available: List<CartItemByType>,
    onlyPickup: List<CartItemByType>,
    state: CartState,
    cart: CartResult,
    onAction: (CartEvent) -> Unit,
    imageLoaderCompose: ImageLoaderCompose,
) {
    if (available.isNotEmpty()) {
        // Available items round their bottom only when no pickup-only group follows. For example,
        // with two available and one pickup-only item, the second available row stays square and
        // the pickup row rounds instead.
        CartItemsSection(
            items = available,
            state = state,
            cart = cart,
            onAction = onAction,
            imageLoaderCompose = imageLoaderCompose,
            showTopSpacer = true,
            roundBottomCorners = onlyPickup.isEmpty()
        )
    }

    if (onlyPickup.isNotEmpty()) {
        // isDelivery is read when the list is built, outside the item lambda, and is captured by
        // it.
        val isDelivery = state.initialData.deliveryMethodType == DeliveryMethodType.DELIVERY
        item(key = "onlyPickupSectionHeader") {
            val tabs = state.tabs
            val activeDeliveryType = state.initialData.deliveryMethodType
            // The tab lookup reruns only when the tab list or the active delivery method changes.
            val selectedMethod = remember(tabs, activeDeliveryType) {
                state.tabs.findTabByType(state.initialData.deliveryMethodType)
            }
            // The title falls back to an empty string when no tab matches. The bottom padding is
            // 16dp only when the delivery row follows; otherwise the items start right under the
            // title.
            SectionHeader(
                title = selectedMethod?.title.orEmpty(),
                padding = PaddingValues(start = 16.dp, end = 16.dp, bottom = if (isDelivery) 16.dp else 0.dp),
            )
            VisibleIf(isDelivery) {
                // The row gets an empty title; its subtitle and icon come from the matched tab,
                // and iconRes is passed through even when the lookup found nothing.
                DeliveryInfoRow(
                    title = "",
                    subtitle = selectedMethod?.label.orEmpty(),
                    icon = TabIcon.from(selectedMethod?.iconRes)
                )
            }
        }
        // Pickup-only is the last group of this section, so its last row always gets a rounded
        // bottom.
        CartItemsSection(
            items = onlyPickup,
            state = state,
            cart = cart,
            onAction = onAction,
            imageLoaderCompose = imageLoaderCompose,
            showTopSpacer = true,
            roundBottomCorners = true
        )
    }
}
