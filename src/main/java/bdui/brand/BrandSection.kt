/*
 * Renders a brand promo block: an optional clickable header with title, count and icon, then a
 * tall cropped brand image with an ad badge overlaid, beside a fixed-height two-column grid of
 * offer cards, and finally a button for all offers. BrandSection takes everything from BrandState
 * and reports taps through callbacks; offer taps pass the grid index rather than the offer. Each
 * offer card shows a loaded image or a local placeholder, the current price, and an old price
 * crossed by a tilted line. That line is drawn from the text layout, which the text stores in
 * remembered state once measured.
 */
package bdui.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import banners.AdvItem
import app.ui2.AppButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import coil.compose.AsyncImage
import app.ui.RublesFormat
import app.image.ImageLoader2 as ImageLoaderCompose
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import app.resources2.DrawableIds
import app.resources2.StringRes
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import app.chat.pharmacist.Typography as AppTypography
import app.chat.pharmacist.ColorTokens
import app.ui.compose.noRippleClick
import app.ui.compose.showIf as ShowIf
import app.ui.compose.withTestId

/**
 * The header row, the brand image and the bottom button all call onAllOffersClick. Only the grid
 * cards and the ad badge have their own callbacks.
 */
@Composable
fun BrandSection(
    state: BrandState,
    imageLoaderCompose: ImageLoaderCompose,
    onAllOffersClick: () -> Unit,
    onOfferClick: (Int) -> Unit,
    onAdvClick: (OrganizationInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
    ) {
        // The 12dp spacer sits inside this block, so a blank title removes both the header and the
        // gap below it.
        ShowIf(state.title.isNotBlank()) {
            Row(
                modifier = Modifier.noRippleClick { onAllOffersClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = state.title,
                    style = AppTypography.titleLargeStrong.copy(color = ColorTokens.colorTextPrimary)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.totalCount.toString(),
                    style = AppTypography.bodyMedium.copy(color = ColorTokens.colorShadowDark)
                )
                Spacer(modifier = Modifier.weight(1f))
                AsyncImage(
                    model = imageLoaderCompose.load(DrawableIds.headerIcon),
                    contentDescription = state.title + stringResource(StringRes.headerIconDescription),
                    modifier = Modifier.size(24.dp)
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The Box stacks AdvItem over the image, pinned to its top-end corner with 8dp inset.
            Box {
                AsyncImage(
                    model = imageLoaderCompose.load(state.imageUrl),
                    contentDescription = null,
                    modifier = Modifier
                        .width(124.dp)
                        .height(268.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .noRippleClick { onAllOffersClick() },
                    contentScale = ContentScale.Crop
                )
                AdvItem(
                    state.organizationInfo,
                    { onAdvClick(state.organizationInfo) },
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.TopEnd)
                )
            }
            // The grid takes the width left after the 124dp image and 12dp gap. Its height is
            // fixed at the image's 268dp, and with scrolling disabled only the rows that fit in
            // that height are visible.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .weight(1f)
                    .height(268.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = false
            ) {
                // Each item is cast to BrandOfferState, so an item of any other type throws
                // ClassCastException here.
                itemsIndexed(state.items) { index, offer ->
                    OfferCard(
                        state = offer as BrandOfferState,
                        imageLoader = imageLoaderCompose,
                        onClick = { onOfferClick(index) }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        AppButton(
            modifier = Modifier.height(40.dp),
            size = ButtonSize.S,
            colors = ButtonColors.Secondary(),
            onClick = { onAllOffersClick() }
        ) {
            Text(text = stringResource(StringRes.allOffersButton))
        }
    }
}

/**
 * The whole card, image and prices together, is one tap target calling onClick.
 */
@Composable
private fun OfferCard(state: BrandOfferState, imageLoader: ImageLoaderCompose, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(114.dp)
            .background(ColorTokens.colorWhite)
            .noRippleClick { onClick() }
    ) {
        val imageModifier = Modifier
            .size(102.dp)
            .border(1.dp, ColorTokens.colorOutline, RoundedCornerShape(12.dp))
        // A null or blank URL goes straight to the local placeholder painter without using the
        // loader. A non-blank URL is loaded with the same drawable set as its placeholder.
        if (!state.image.isNullOrBlank()) {
            AsyncImage(
                model = imageLoader.load(state.image) { placeholder(DrawableIds.offerPlaceholder) },
                contentDescription = stringResource(StringRes.offerImageDescription),
                modifier = imageModifier,
                contentScale = ContentScale.FillWidth
            )
        } else {
            Image(
                painter = painterResource(DrawableIds.offerPlaceholder),
                contentDescription = stringResource(StringRes.offerImageDescription),
                modifier = imageModifier
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A zero or negative price hides the current price. The 4dp spacer stays in either
            // case.
            ShowIf(state.price > 0) { PriceLine(state) }
            Spacer(modifier = Modifier.width(4.dp))
            // The old price shows only when it exceeds the current price. For example, price 100
            // with oldPrice 150 shows both, while oldPrice 0 or 100 shows none.
            ShowIf(state.oldPrice > state.price) {
                // Old price with a diagonal strike line
                OldPriceContent(state)
            }
        }
    }
}

@Composable
private fun PriceLine(state: BrandOfferState) {
    val price = RublesFormat.formatRublesGrouped(state.price)
    Text(text = price, modifier = Modifier.withTestId("price_tv"), style = AppTypography.footnote)
}

@Composable
private fun OldPriceContent(state: BrandOfferState) {
    // onTextLayout writes the measured layout here. The strike line needs the first line's actual
    // extent, which is only known after layout.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val price = RublesFormat.formatRublesGrouped(state.oldPrice)
    Text(
        text = price,
        modifier = Modifier
            .withTestId("old_price_tv")
            .drawBehind {
                // Before any layout has been stored, nothing is drawn behind the text.
                val layout = textLayoutResult ?: return@drawBehind
                // Slightly tilted line across the first text line, centered vertically
                val lineLeft = layout.getLineLeft(0)
                val lineRight = layout.getLineRight(0)
                val startX = min(lineLeft, lineRight)
                val lineWidth = max(lineLeft, lineRight) - startX
                // With maxLines 1, the layout height is a single line, so centerY is the vertical
                // middle of the text.
                val textHeight = layout.size.height.toFloat()
                // 355° is a 5° tilt, and its sine is negative. With halfWidth 20, dx ≈ 19.92 and
                // dy ≈ −1.74. Since y grows downward, the line rises from lower left to upper
                // right, and its length still equals the text width.
                val angle = Math.toRadians(355.0).toFloat()
                val halfWidth = lineWidth / 2f
                val centerX = startX + halfWidth
                val centerY = textHeight / 2f
                val dx = cos(angle) * halfWidth
                val dy = halfWidth * sin(angle)
                // strokeWidth is in pixels, not dp, so the line's visual thickness varies with
                // screen density.
                drawLine(
                    color = ColorTokens.colorShadowDark,
                    start = Offset(centerX - dx, centerY - dy),
                    end = Offset(centerX + dx, centerY + dy),
                    strokeWidth = 2f
                )
            },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        onTextLayout = { textLayoutResult = it },
        style = AppTypography.overlineStrong.copy(color = ColorTokens.colorShadowDark)
    )
}
