/*
 * Renders the blocks of a product card screen in Jetpack Compose from a ProductCardState: vertical
 * catalog offers, cart offers, analog snippets and a row of horizontal product lists. Each public
 * composable reads its own slice of the state (verticalOffers, cartOffers, analogs.items,
 * products, salesInfo, addToOrder) and draws it in list order. The ImageLoader2 argument is passed
 * down unchanged to the item composables that need images. showCartBlocks hands each cart entry to
 * cartCatalogOfferItem, which wraps the item in a Card whose enabled flag follows the item's
 * availability.
 */
package app.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import listing.horizontal.compose.DailyProductListView
import listing.horizontal.compose.AnalogsProductListView
import listing.horizontal.compose.IsgProductListView
import listing.horizontal.compose.WowSalesProductListView

import app.resources2.DrawableIds
import app.resources2.StringRes

import app.products.state.ProductCardState

import app.cart.delivery.ListStrategy

import app.cart.model2.CatalogOfferItemState

import app.image.ImageLoader2

import app.chat.pharmacist.ColorTokens

import app.cart.pricing.AvailabilityState

import androidx.compose.material3.Card

import app.analogs.model.CartAnalogSnippet

import app.specialoffers.SpecialOffers as AddToOrderList

import yk0.cartAnalogSnippetCpsMock

@Composable
internal fun showVerticalBlocks(
    state: ProductCardState,
    offer: ImageLoader2,
) {
    // Draws one CatalogOfferItem per entry in verticalOffers, so an empty list draws nothing. Each
    // item gets 16dp above it and 16dp on both sides.
    state.verticalOffers.forEach { product ->
        CatalogOfferItem(
            data = product,
            offer = offer,
            onChildOfferCheckedChange = { },
            onChildOfferAddToCartClick = { },
            onChildOfferDecrementClick = { },
            onOfferIncrementClick = { },
            onChildOfferAvailabilityClick = { },
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            onChildOfferDetailsClick = { },
            onChildOfferButtonClick = { _, _, _ -> },
        )
    }
}

@Composable
internal fun showCartBlocks(
    state: ProductCardState,
    offer: ImageLoader2,
) {
    // The index drives two choices. Index 2, the third offer, is shown as UNAVAILABLE and every
    // other offer as AVAILABLE. Only index 0 is followed by an analog snippet. With fewer than
    // three offers, none is marked unavailable.
    state.cartOffers.forEachIndexed { index, item ->
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)
                .background(ColorTokens.blockBackground()),
        ) {
            cartCatalogOfferItem(
                item = item,
                availability = if (index == 2) AvailabilityState.UNAVAILABLE else AvailabilityState.AVAILABLE,
                offer = offer,
            )
            if (index == 0) {
                // The top padding separates the snippet from the offer card above it inside the
                // same column.
                cartAnalogSnippetCpsMock(
                    modifier = Modifier.padding(top = 16.dp),
                    onAddToCartClick = { },
                )
            }
        }
    }
}

@Composable
private fun cartCatalogOfferItem(
    item: CatalogOfferItemState,
    availability: AvailabilityState,
    offer: ImageLoader2,
) {
    // The Card is disabled only for UNAVAILABLE, so here only the third cart offer is drawn with a
    // disabled card.
    Card(
        onClick = { },
        enabled = availability != AvailabilityState.UNAVAILABLE,
    ) {
        CatalogOfferItem(
            data = item,
            offer = offer,
            onChildOfferCheckedChange = { },
            onChildOfferAddToCartClick = { },
            onChildOfferDecrementClick = { },
            onOfferIncrementClick = { },
            onChildOfferAvailabilityClick = { },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorTokens.blockBackground()),
            onChildOfferDetailsClick = { },
            onChildOfferButtonClick = { _, _, _ -> },
            onChildOfferFavoriteChange = { },
            onChildOfferLifeHackClick = { },
            onChildOfferShareOfferClick = { },
        )
    }
}

@Composable
internal fun showAnalogsBlocks(
    state: ProductCardState,
    offer: ImageLoader2,
) {
    // The padding, background and padding order gives a coloured panel inset 16dp from its
    // surroundings, with its content inset another 16dp inside the panel.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .background(ColorTokens.blockBackground())
            .padding(16.dp),
    ) {
        state.analogs.items.forEachIndexed { index, item ->
            CartAnalogSnippet(
                analog = item,
                imageLoaderCompose = offer,
                onPlus = { },
                modifier = Modifier.padding(top = if (index == 0) 0.dp else 24.dp),
            )
        }
    }
}

@Composable
internal fun showHorizontalBlocks(
    state: ProductCardState,
) {
    // The horizontal lists are stacked in the order shown, and each has 24dp of top padding. All
    // of them draw from state.products.
    DailyProductListView(
        stringResource(StringRes.product_section_analogs),
        state.products,
        false,
        { },
        Modifier.padding(top = 24.dp),
    )

    AnalogsProductListView(
        state.products,
        null,
        true,
        { },
        { },
        Modifier.padding(top = 24.dp),
    )

    WowSalesProductListView(
        stringResource(StringRes.product_card_review_list_title),
        DrawableIds.sectionIcon,
        state.salesInfo,
        state.products,
        false,
        { },
        Modifier
            .padding(top = 24.dp)
            .background(ColorTokens.blockBackground())
            .clip(RoundedCornerShape(16.dp)),
    )

    // The size of state.products is passed alongside the list itself.
    IsgProductListView(
        stringResource(StringRes.product_card_screen_question_list_title),
        state.products,
        state.products.size,
        false,
        { },
        Modifier.padding(top = 24.dp),
    )

    // AddToOrderList is the import alias for SpecialOffers. The empty braces are its trailing
    // lambda argument.
    AddToOrderList(
        state.addToOrder,
        stringResource(StringRes.product_card_screen_add_basket),
        ListStrategy.AddToOrderListStrategy,
        Modifier.padding(top = 24.dp),
    ) { }
}
