/*
 * Renders a horizontally scrolling strip of personal promo codes, switching between a content row
 * and a placeholder row on the view state's loading flag. HorizontalPromoCodeListView picks the
 * branch inside AnimatedContent and hands list building to the LazyListScope extensions, which
 * read the state's list and promocodeCount. Each code becomes a PromocodeItem card whose
 * background comes from a fixed set of nine images, and a trailing show-more card may follow the
 * codes. Clicks leave through the two callbacks: a code card passes its code string, and the
 * show-more card calls onMoreClick.
 */
package promocode.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.Typography
import app.discounts.PersonalPromoCodeViewState
import app.image.ImageLoader2 as ImageLoader
import app.profile.promocodes2.PersonalPromoCodeViewData
import app.screen.PromoCodeBackgrounds
import app.shimmer.ElementShimmer
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import coil.compose.AsyncImage
import org.koin.compose.koinInject
import kotlin.collections.listOf

/**
 * listState is remembered by default but can be hoisted by the caller to control or keep the
 * scroll position; imageLoader is resolved from Koin unless one is passed in.
 */
@Composable
fun HorizontalPromoCodeListView(
    state: PersonalPromoCodeViewState,
    modifier: Modifier,
    listState: LazyListState = rememberLazyListState(),
    imageLoader: ImageLoader = koinInject<ImageLoader>(),
    onPersonalPromoCodeClick: (code: String) -> Unit,
    onMoreClick : () -> Unit,
) {

    AnimatedContent(targetState = state.isLoading) {
        // Branch on the lambda's isLoading, not state.isLoading, so each content being animated in
        // or out keeps rendering the branch it was created for.
        isLoading ->
        Column(
            modifier = modifier.fillMaxWidth(),
        ) {
            if (!isLoading) {
                // Only the loaded row takes listState; the 16dp start padding with zero end
                // padding lets the last card scroll flush to the end edge.
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        end = 0.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    lazyRowContent(
                        state = state,
                        imageLoader = imageLoader,
                        onPersonalPromoCodeClick = onPersonalPromoCodeClick,
                        onMoreClick = onMoreClick
                    )
                }
            } else {
                // The placeholder row uses its own default scroll state, symmetric 16dp padding
                // and 4dp gaps.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    spacerLazyRowContent()
                }
            }
        }
    }
}

/**
 * Adds one item per entry of state.list, then one trailing item for the show-more card; every
 * entry of state.list must be a PersonalPromoCodeViewData for the cast below.
 */
private fun LazyListScope.lazyRowContent(
    state : PersonalPromoCodeViewState,
    imageLoader: ImageLoader,
    onPersonalPromoCodeClick: (code: String) -> Unit,
    onMoreClick: () -> Unit
) {

    // Items are keyed only by position, so each click lambda captures the code of whichever entry
    // sits at that index in this composition.
    items(state.list.size) { index ->
        val item = state.list[index] as PersonalPromoCodeViewData
        PromocodeItem(
            promocode = item,
            imageLoader = imageLoader,
            onClick = { onPersonalPromoCodeClick(item.code) }
        )
    }

    item {
        // The trailing item is always added, but the card inside it depends on promocodeCount, not
        // list.size: a count of 5 passes the check, a count of 4 does not.
        showIf(state.promocodeCount > 4) {
            ShowMorePromoCode(onClick = onMoreClick)
        }
    }
}

// Placeholder items shown while loading
private fun LazyListScope.spacerLazyRowContent() {
    // Two 16dp-wide spacers separated by the row's 4dp gap take 16 + 4 + 16 = 36dp, plus the row
    // padding.
    items(2) {
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
private fun ShowMorePromoCode(onClick: () -> Unit) {
    // A fixed 140 by 180dp flat card; the whole card is the click target through noRippleClick.
    Card(
        modifier = Modifier
            .size(width = 140.dp, height = 180.dp)
            .noRippleClick(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        elevation = 0.dp,
        content = {
            Text(
                text = "",
                style = Typography.bodyMedium
            )
        }
    )
}

@Composable
private fun PromocodeItem(
    promocode: PersonalPromoCodeViewData,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
) {

    // Background images, picked by the item's image index
    val colors = listOf(
        PromoCodeBackgrounds.background1,
        PromoCodeBackgrounds.background2,
        PromoCodeBackgrounds.background3,
        PromoCodeBackgrounds.background4,
        PromoCodeBackgrounds.background5,
        PromoCodeBackgrounds.background6,
        PromoCodeBackgrounds.background7,
        PromoCodeBackgrounds.background8,
        PromoCodeBackgrounds.background9
    )

    // The modulo wraps the index into the nine backgrounds, e.g. imageIndex 10 gives 10 % 9 = 1,
    // the second background; the list is rebuilt on every recomposition.
    val colorId = colors[promocode.imageIndex % colors.size]
    Column(
        modifier = Modifier
            .width(200.dp)
            .noRippleClick(
                onClick = onClick
            )
    ) {
        // Children stack in declaration order, so the centred image text and the badge draw on top
        // of the image.
        Box(
            modifier = Modifier
                .size(
                    width = 200.dp,
                    height = 120.dp
                )
        ) {
            AsyncImage(
                model = imageLoader.load(colorId) {
                    // The shimmer placeholder is attached only when the promo code is not
                    // available; available ones load without a placeholder.
                    if (!promocode.isAvailable) {
                        placeholder(ElementShimmer)
                    }
                },
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(
                        width = 200.dp,
                        height = 120.dp
                    )
                    .clip(RoundedCornerShape(16.dp))
            )
            Text(
                text = promocode.imageText,
                modifier = Modifier.align(Alignment.Center),
                color = ColorWhite(),
                fontSize = 40.sp
            )
            // The badge appears only for non-blank text; the first padding offsets it 8dp from the
            // corner before the translucent background is drawn, and the second padding sits
            // inside that background.
            showIf(!promocode.badgeText.isBlank()) {
                Text(
                    text = promocode.badgeText,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 8.dp, top = 8.dp)
                        .background(
                            color = ColorWhite().copy(alpha = 0.6f),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    fontSize = 10.sp,
                    lineHeight = 10.sp
                )
            }
        }
        // The title fills the 200dp column width and is cut with an ellipsis after two lines.
        Text(
            text = promocode.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Typography.bodyMedium
        )

        // Visibility follows hasDescription while the text shown is discountLabel.
        showIf(promocode.hasDescription) {
            Text(
                text = promocode.discountLabel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                style = Typography.bodySmall
            )
        }

    }
}
