/*
 * Builds the aid-kit screen as one lazy column. The column holds a header picture, an offer count,
 * one row per entry of state.list, four loading spacers and a buy-all footer, in that order. Each
 * offer row turns user gestures into OfferAction values passed to the single onAction callback.
 * Beyond what AidKitState, the picture alpha State and the caller's LazyListState supply, the
 * screen keeps no state of its own.
 */
package aidkit.ui

import aidkit.state.AidKitRepoState
import aidkit.state.AidKitState
import aidkit.state.OfferAction
import aidkit.state.PictureAlphaState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.model2.CatalogOfferItem
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.resources.DrawableIds
import app.resources2.PluralsRes
import app.image.ImageLoader2
import app.ui.compose.showIf as VisibleContent
import ui.offer.DiscountIcon
import coil.compose.AsyncImage
import org.koin.compose.koinInject

@Composable
internal fun OfferList(
    state: AidKitState,
    pictureAlphaState: State<PictureAlphaState>,
    listState: LazyListState,
    onAction: (OfferAction) -> Unit
) {
    // The image loader is resolved from Koin on composition and shared by the header picture and
    // every offer row.
    var imageLoader = koinInject<ImageLoader2>()
    LazyColumn(
        state = listState
    ) {
        // The header and counter each add one item even when aidKit is null, so the first offer
        // row is always the third item in the column.
        this.renderHeaderItem(state, pictureAlphaState, imageLoader)
        this.renderCounterItem(state)
        this.items(
            count = state.list.size,
            contentType = { index -> offerItemContentType(index) }
        ) {
            index -> renderOfferItem(state, imageLoader, onAction, index)
        }
        this.items(
            count = 4
        ) {
            renderDividerItem(state)
        }
        this.renderFooterItem(state)
    }
}

private fun LazyListScope.renderHeaderItem(
    state: AidKitState,
    pictureAlphaState: State<PictureAlphaState>,
    imageLoader: ImageLoader2
) {
    this.item(
        contentType = "header_item"
    ) {
        if (state.aidKit != null) {
            // The alpha is read from pictureAlphaState.value inside the item content, so a change
            // to backgroundViewAlpha recomposes this header content.
            var modifier = Modifier.fillMaxWidth().size(322.dp).alpha(pictureAlphaState.value.backgroundViewAlpha)
            Box(modifier = modifier) {
                val picture = state.aidKit!!.picture
                // The placeholder and error use the same drawable, so a picture that is loading
                // looks the same as one that failed.
                AsyncImage(
                    model = imageLoader.load(picture) {
                        placeholder(DrawableIds.imagePlaceholder)
                        error(DrawableIds.imagePlaceholder)
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(bottomEnd = 32.dp, bottomStart = 32.dp)),
                    contentScale = ContentScale.Crop
                )
                // The badge is drawn after the image inside the Box, so it sits on top of the
                // picture at the bottom-left corner.
                DiscountIcon(state.aidKit!!.discount, Modifier.align(Alignment.BottomStart))
            }
        }
    }
}

private fun LazyListScope.renderCounterItem(state: AidKitState) {
    this.item(
        contentType = "counter_item"
    ) {
        if (state.aidKit != null) {
            // offersCount is passed twice, once to choose the plural form and once as the format
            // argument; a count of 3 selects the plural form and puts 3 into it.
            var count = pluralStringResource(PluralsRes.offersCount, state.aidKit!!.offersCount, state.aidKit!!.offersCount)
            var modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp)
            Text(
                text = count,
                modifier = modifier,
                color = ColorTokens.colorPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = TextStyles.fontFamily
            )
        }
    }
}

private fun offerItemContentType(index: Int): Any {
    return "offer_items"
}

@Composable
private fun renderOfferItem(
    state: AidKitState,
    imageLoader: ImageLoader2,
    onAction: (OfferAction) -> Unit,
    index: Int
) {
    var item = state.list[index]
    var offerState = item.toOfferModel(index, state.list.size)
    var modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    CatalogOfferItem(
        state = offerState,
        imageLoader = imageLoader,
        onCheck = {
            _ ->
            onAction(OfferAction.Select(item))
        },
        onSelect = {
            onAction(OfferAction.Focus(item))
        },
        onPrimary = {
            onAction(OfferAction.Primary(item))
        },
        onSecondary = {
            onAction(OfferAction.Secondary(item))
        },
        onToggle = {
            checked ->
            onAction(OfferAction.Toggle(item, checked))
        },
        modifier = modifier,
        onRemove = {
            onAction(OfferAction.Remove(item))
        },
        onButton = {
            index, _, type ->
            onAction(OfferAction.Button(item, type, index))
        },
        onFlag = {
            flagged ->
            if (flagged) {
                onAction(OfferAction.Flag(item))
            }
        }
    )
}

@Composable
private fun renderDividerItem(
    state: AidKitState
) {
    // Each of the four divider slots shows an empty full-width Spacer only while
    // state.loading.isVisible is true.
    VisibleContent(visible = state.loading.isVisible) {
        Spacer(modifier = Modifier.fillMaxWidth())
    }
}

private fun LazyListScope.renderFooterItem(
    state: AidKitState
) {
    this.item(
        contentType = "footer_item"
    ) {
        // hidden only for a loaded top-level aid kit
        VisibleContent(
            visible = state.repoState !is AidKitRepoState.Loaded || state.aidKit == null || state.aidKit!!.parentId != 0
        ) {
            ButtonBuyAll()
        }
    }
}
