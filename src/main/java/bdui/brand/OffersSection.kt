/*
 * Renders a horizontal offers block as a rounded white product list with a header, shown only when
 * there is a positive count to display. OffersSection works out that count once per change of the
 * block's data and passes it both to the visibility check and to the header as the remaining
 * count. List callbacks arrive as cart payloads that carry a position. content resolves each
 * position against the block's loaded items and turns it into a catalog action for the caller's
 * onAction.
 */
package bdui.brand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.blocks.Block
import app.blocks.CatalogAction
import app.blocks.CatalogState
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.chat.pharmacist.ColorTokens
import app.offers.horizontal.ListHeaderView
import app.ui.compose.parseColorOrNull
import app.ui.compose.showIf
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import ui.shadow.clip
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import listing.horizontal.compose.renderHorizontalProductList
import ru.sylalio.lanmenix.core.common.model.ButtonType
import s0.RoundedCornerShape
import androidx.compose.ui.unit.dp

@Composable
fun OffersSection(item: Block.HorizontalOffers, state: CatalogState, onAction: (CatalogAction) -> Unit) {
    // Recomputed when the block's data changes: loaded items when below the limit, otherwise the requested ids or eans
    val itemsSize = remember(item.itemsWithLimit, item.horizontalListLimit, item.ids, item.eans) {
        // For example, 3 loaded items with a limit of 10 give 3, while 10 loaded items with a
        // limit of 10 and 25 ids give 25. A list that reaches its limit reports the requested
        // count instead of the loaded count.
        when {
            item.itemsWithLimit.size < item.horizontalListLimit -> item.itemsWithLimit.size
            // Ids take precedence over eans, in the same order the header's arrow click uses.
            item.ids.isNotEmpty() -> item.ids.size
            else -> item.eans.size
        }
    }

    // A zero count, for example no loaded items and empty ids and eans, leaves content out
    // entirely.
    showIf(itemsSize > 0) {
        content(item, state, onAction, itemsSize)
    }
}

@Composable
private fun content(item: Block.HorizontalOffers, state: CatalogState, onAction: (CatalogAction) -> Unit, itemsSize: Int) {
    // Every payload index below is looked up in item.itemsWithLimit, the same list passed as
    // items, so each action.index must fall within it; an out-of-range index throws.
    renderHorizontalProductList(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorTokens.colorWhite),
        items = item.itemsWithLimit,
        listStrategy = ListStrategy.ThanksWatchedOffersStrategy,
        onAction = { action ->
            when (action) {
                is CartActionPayload.Button -> {
                    // A plain button press sends the offer's minimum buy amount and marks the
                    // press as a BUTTON press.
                    val id = item.itemsWithLimit[action.index]
                    onAction(
                        CatalogAction.OnAmountChanged(
                            id = id.id,
                            price = id.price,
                            amount = id.minBuyAmount,
                            buttonType = ButtonType.BUTTON,
                        )
                    )
                }

                is CartActionPayload.AmountChanged -> {
                    // Here the amount and button type come from the payload rather than from the
                    // offer.
                    val id = item.itemsWithLimit[action.index]
                    onAction(
                        CatalogAction.OnAmountChanged(
                            id = id.id,
                            price = id.price,
                            amount = action.amount,
                            buttonType = action.buttonType,
                        )
                    )
                }

                is CartActionPayload.Favorite -> {
                    val id = item.itemsWithLimit[action.index]
                    onAction(
                        CatalogAction.OnFavoriteClick(
                            id = id.id,
                            title = id.title,
                        )
                    )
                }

                is CartActionPayload.Offer -> {
                    val id = item.itemsWithLimit[action.index]
                    onAction(
                        CatalogAction.OnOfferClick(
                            id = id.id,
                        )
                    )
                }

                is CartActionPayload.Notify -> {
                    // Notify is keyed by ean rather than id and forwards the payload's checked
                    // flag unchanged.
                    val id = item.itemsWithLimit[action.index]
                    onAction(
                        CatalogAction.OnNotifyClick(
                            ean = id.ean,
                            isNotifyChecked = action.checked,
                        )
                    )
                }

                else -> Unit
            }
        },
        isLoading = state.isLoading,
        listTitleWithActionView = {
            offersHeader(item, itemsSize, onAction)
        },
        isListTitleVisible = true,
        cardBackgroundColor = parseColorOrNull(item.backgroundColor),
    )
}

@Composable
fun ColumnScope.offersHeader(item: Block.HorizontalOffers, itemsSize: Int, onAction: (CatalogAction) -> Unit) {
    // One flag drives both title and count visibility, so a blank title hides both.
    val isRemainVisible = item.title.isNotBlank()
    // remainCount can exceed the number of loaded items once the limit is reached, because it then
    // counts ids or eans.
    ListHeaderView(
        title = item.title,
        remainCount = itemsSize,
        isRemainVisible = isRemainVisible,
        isTitleVisible = isRemainVisible,
        onArrowClick = {
            if (item.ids.isNotEmpty()) {
                // When ids are present the eans are never sent, even if they are non-empty.
                onAction.invoke(CatalogAction.OnArrowClickWithIds(item.title, item.ids))
            } else {
                onAction.invoke(CatalogAction.OnArrowClickWithEans(item.title, item.eans))
            }
        }
    )
}
