/*
 * Draws one row of a category list from a CategoryListState, with no state of its own except a
 * remembered interaction source. The row can hold a leading image, a title with an optional arrow,
 * a description line with up to two small icons, an end arrow, and a divider below. Each of these
 * parts is gated on a field of the state. The same interaction source goes to noRippleClick and to
 * collectIsPressedAsState, and the pressed value it yields sets the row's alpha.
 */
package category

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import theme.AppTypography
import app.chat.pharmacist.colorWhite
import app.chat.pharmacist.textStyles

@Composable
fun CategoryListItem(
    state: CategoryListState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // remember keeps one source across recompositions, so a press in progress is not lost when the
    // row recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    // pressed is true only while the source holds an active press, which drives the alpha switch
    // below.
    val pressed by interactionSource.collectIsPressedAsState()
    Column {
        // The caller's modifier is the base of the chain, so its modifiers wrap the row. Alpha
        // comes before background in the chain, so the white background is dimmed along with the
        // content.
        Row(
            modifier = modifier
                .fillMaxWidth()
                // dim the item while it is pressed
                .alpha(if (pressed) 0.6f else 1f)
                .noRippleClick(interactionSource = interactionSource, onClick = onClick)
                .background(colorWhite),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading image is drawn only when vectorRes is non-null. It has a null content
            // description, so it is decorative for accessibility.
            state.vectorRes?.let {
                Image(
                    painterResource(it),
                    null,
                    modifier = Modifier.size(40.dp)
                )
            }
            // weight(1f) gives the text column all width left after the image and the end arrow,
            // which keeps that arrow at the row's end. The 16dp start gap applies only after an
            // image; with vectorRes null the text starts flush at 0dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (state.vectorRes != null) 16.dp else 0.dp,
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Long titles wrap to at most two lines, then end with an ellipsis.
                    Text(
                        text = state.title,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = textStyles,
                        color = state.titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    // This arrow follows the title text directly, unlike the end arrow further
                    // down the row.
                    showIf(state.showTitleArrow) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
                    }
                }
                // An empty description hides the whole line, icons included, so the description
                // icons never appear without text.
                showIf(state.description.isNotEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            state.description,
                            color = state.descriptionColor,
                            maxLines = 1,
                            style = AppTypography.labelLargeStrong
                        )
                        // The first icon is 10dp with a 4dp gap after the text.
                        state.descriptionFirstIconRes?.let {
                            Image(
                                painterResource(it),
                                null,
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .size(10.dp)
                            )
                        }
                        // The second icon is independent of the first and can show when the first
                        // is null. It uses a 2dp gap.
                        state.descriptionSecondIconRes?.let {
                            Image(
                                painterResource(it),
                                null,
                                modifier = Modifier
                                    .padding(start = 2.dp)
                                    .size(10.dp)
                            )
                        }
                    }
                }
            }
            // The end arrow sits after the weighted column, at the far end of the row.
            showIf(state.showForwardArrow) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
            }
        }
        // The divider lies outside the clickable Row, so it is neither dimmed on press nor part of
        // the click target.
        showIf(state.showDivider) {
            HorizontalDivider()
        }
    }

}
