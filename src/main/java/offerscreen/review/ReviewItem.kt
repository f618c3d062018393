/*
 * Renders one review card: author and date header, a rating bar, the review body, and a tappable
 * icon that reports the review through onAbuseClick. ReviewItem owns two saved booleans and passes
 * them to ReviewText. While the body is collapsed, ReviewText measures it, records whether it
 * overflows three lines, and records the geometry of the last visible line. It then fades the end
 * of that line and shows a read-more link. Tapping the link sets the saved expansion flag, which
 * raises the line limit and removes both the fade and the link.
 */
package offerscreen.review

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources.R
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import app.ui.compose.date
import app.ui.compose.rate

@Composable
fun ReviewItem(
    review: ReviewViewState,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
    onAbuseClick: () -> Unit
) {
    // Seeded from isExpanded only on first composition, so later changes to that argument are
    // ignored. Because it is saved, the value survives activity or process recreation.
    val isExpandable = rememberSaveable { mutableStateOf(isExpanded) }
    // Despite its name, this holds whether the collapsed body overflowed its three lines, as
    // reported by ReviewText's layout callback. It starts false, so no link shows before the first
    // measurement.
    val isAbuse = rememberSaveable { mutableStateOf(false) }
    // The rating and the date text are attached as semantics properties of the whole card, next to
    // its test tag.
    val reviewModifier = modifier.withTestId("reviewItem")
        .semantics {
            rate = review.rate
        }
        .semantics {
            date = review.reviewDateText
        }
    Column(modifier = reviewModifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = review.user,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.bodyMedium.copy(color = ColorTokens.colorTextPrimary)
            )
            // Pushes the date to the end of the row. The user name before it is cut to a single
            // ellipsized line.
            Spacer(modifier = Modifier.weight(1F))
            Text(
                text = review.reviewDateText,
                style = Typography.labelMedium.copy(color = ColorTokens.colorTextSecondary)
            )
        }
        ReviewRatingBar(
            rate = review.rate,
            modifier = Modifier.padding(top = 8.dp)
        )
        ReviewText(
            text = review.text,
            isExpandable = isExpandable.value,
            isAbuse = isAbuse.value,
            onExpandChange = { isExpandable.value = it },
            onAbuseChange = { isAbuse.value = it }
        )
        // Tapping only calls onAbuseClick and changes no state here. Aligning to End puts the icon
        // at the column's end edge, below the body.
        Icon(
            painter = painterResource(R.drawable.ic_abuse),
            contentDescription = stringResource(R.string.review_abuse),
            modifier = Modifier.withTestId("reviewItemAbuse")
                .noRippleClick(onClick = onAbuseClick)
                .align(Alignment.End)
                .padding(top = 16.dp),
            tint = ColorTokens.colorTextSecondary
        )
    }
}

@Composable
private fun ReviewText(
    text: String,
    isExpandable: Boolean,
    isAbuse: Boolean,
    onExpandChange: (Boolean) -> Unit,
    onAbuseChange: (Boolean) -> Unit
) {
    // Plain remember, not saved, so after recreation these stay 0 until the next collapsed layout,
    // and the fade is skipped until then. Going by the code, the first holds the line top, the
    // second its bottom and the third its right edge.
    val firstLineLeftIndicatorPosition = remember { mutableFloatStateOf(0F) }
    val firstLineRightIndicatorPosition = remember { mutableFloatStateOf(0F) }
    val lineBottomIndicatorPosition = remember { mutableFloatStateOf(0F) }
    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // Expanded shows up to 50 lines and collapsed shows 3. Metrics are recorded only while
            // collapsed, so after expanding, isAbuse and the positions keep their collapsed
            // values.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpandable) 50 else 3,
                onTextLayout = { textLayoutResult ->
                    if (!isExpandable) {
                        // Writing state from the layout callback triggers another composition, and
                        // in that pass the read-more link and the fade appear or vanish.
                        onAbuseChange(textLayoutResult.hasVisualOverflow)
                        // Metrics of the last visible line of the collapsed text (at most the third one)
                        val lineCount = minOf(2, textLayoutResult.lineCount - 1)
                        // For 5 laid-out lines the index is 2, and for a single line it is 0. The
                        // guard skips the update only when the layout reports no lines at all.
                        if (lineCount >= 0) {
                            firstLineLeftIndicatorPosition.floatValue = textLayoutResult.getLineTop(lineCount)
                            firstLineRightIndicatorPosition.floatValue =
                                textLayoutResult.getLineBottom(lineCount)
                            lineBottomIndicatorPosition.floatValue = textLayoutResult.getLineRight(lineCount)
                        }
                    }
                },
                style = Typography.bodyLarge.copy(color = ColorTokens.colorTextPrimary)
            )
            if (!isExpandable && isAbuse) {
                // Fades out the end of the last visible line
                Canvas(modifier = Modifier.matchParentSize()) {
                    // Despite the name, this is the line's height (bottom minus top), used as the
                    // rectangle's height, and zero means nothing has been measured yet. These
                    // state reads happen in the draw phase, so new positions redraw the canvas.
                    val indicatorWidth =
                        (firstLineRightIndicatorPosition.floatValue - firstLineLeftIndicatorPosition.floatValue)
                            .coerceAtLeast(0F)
                    if (indicatorWidth > 0) {
                        val right = lineBottomIndicatorPosition.floatValue.coerceIn(0F, size.width)
                        // The fade is 100dp wide, capped at the line's right edge so it never
                        // starts left of 0. At density 2, right = 300 gives 200 px, a rectangle
                        // from x = 100 to 300. right = 150 gives 150 px, from 0 to 150.
                        val dy = 100.dp.toPx().coerceAtMost(right)
                        if (dy > 0) {
                            // The gradient runs from transparent to 90% white over exactly the
                            // rectangle's horizontal span.
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        ColorTokens.colorTransparent,
                                        ColorTokens.colorWhite.copy(alpha = 0.9F)
                                    ),
                                    startX = right - dy,
                                    endX = right
                                ),
                                topLeft = Offset(right - dy, firstLineLeftIndicatorPosition.floatValue),
                                size = Size(dy, indicatorWidth)
                            )
                        }
                    }
                }
            }
        }
        // This is the same condition as the fade, so only a collapsed body that overflowed gets
        // the link.
        if (!isExpandable && isAbuse) {
            Text(
                text = stringResource(R.string.review_read_more),
                modifier = Modifier
                    .withTestId("reviewItemExpand")
                    .padding(top = 4.dp)
                    .noRippleClick {
                        // This is the only call of onExpandChange and it passes true, so nothing
                        // in this code collapses the body again.
                        onExpandChange(true)
                    },
                style = Typography.bodyMedium.copy(color = ColorTokens.colorTextLink)
            )
        }
    }
}
