/*
 * Draws a horizontal strip of equal-width tabs from a list of option models and reports taps by
 * list position. OptionsTabs lays out the rounded container and hands each model to Tab, which
 * picks colours from the model's selected flag and wraps the tab in a tooltip host. Selection is
 * never stored here: the caller gets the tapped index and must pass back models with updated
 * selected flags for the highlight to move. Each tab keeps its own tooltip state, opened by taps
 * on disabled tabs and closed by the tooltip's dismiss request.
 */
package ui.optiontabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.product.model.OptionTabModel
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.TooltipText
import designsystem.compose.tooltip.positioning.TooltipAnchor
import designsystem.compose.tooltip.state.rememberExpandState

/**
 * The index passed to onSelect is the option's position in options. An empty list draws only the
 * empty rounded background.
 */
@Composable
fun OptionsTabs(
    options: List<OptionTabModel>,
    onSelect: (selectedIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = 8.dp,
) {
    // Clipping before background makes the alternate background follow the 8 dp rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(ColorTokens.colorBackgroundAlt),
        horizontalArrangement = Arrangement.Center
    ) {
        // Each tab gets this RowScope so it can apply weight, which is only available inside a
        // Row.
        options.forEachIndexed { index, it ->
            Tab(
                rowScope = this,
                option = it,
                onClick = { onSelect(index) },
                spacing = spacing
            )
        }
    }
}

@Composable
private fun Tab(
    rowScope: RowScope,
    option: OptionTabModel,
    onClick: () -> Unit,
    spacing: Dp
) {

    val title = option.title
    val subtitle = option.subtitle
    val enabled = option.enabled
    val selected = option.selected
    val tooltip = option.tooltip

    // The white fill is inset by the 2 dp padding below, so a selected tab sits inside the
    // container's background.
    val backgroundColor = if (selected)
        Color.White
    else
        Color.Transparent


    // Enabled but unselected tabs also use the disabled colour, so enabled changes only how a tap
    // is handled.
    val textColor = if (selected)
        ColorTokens.getColorPrimary()
    else
        ColorTokens.getColorDisabled()

    // This state is remembered per Tab call, so each tab's tooltip opens and closes on its own.
    var expandState by rememberExpandState()

    Tooltip(
        color = ColorTokens.getColorDisabled(),
        visible = expandState.isExpanded,
        anchor = TooltipAnchor.TopCenter,
        spacing = spacing,
        requesterView = {
            val modifier = this
            Box(
                modifier = with(rowScope) {
                        // Tooltip passes the requester a modifier as its receiver, and weight(1f)
                        // is added to it through rowScope. With three options, each tab gets a
                        // third of the row width.
                        modifier
                            .weight(1f)
                    }
                    .padding(2.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(backgroundColor)
                    .noRippleClick(
                        onClick = {
                            // A disabled tab shows its tooltip instead of being selected
                            when    {
                                enabled -> onClick()
                                // A disabled tab with a tooltip toggles the tooltip through
                                // copy(isExpanded); an empty tooltip string passes false, so it never
                                // opens. A disabled tab with a null tooltip ignores the tap
                                // entirely.
                                tooltip != null -> {
                                    // Each such tap sets isExpanded to true. It goes back to false
                                    // only through onDismissRequest.
                                    expandState = expandState.copy(isExpanded = tooltip.isNotEmpty())
                                }
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Vertical padding drops from 8 dp to 4 dp when a subtitle is present, leaving
                // room for the second line.
                Column(
                    modifier = Modifier.padding(
                        horizontal = 4.dp,
                        vertical = if (subtitle.isEmpty()) 8.dp else 4.dp,
                    ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        color = textColor,
                        textAlign = TextAlign.Center,
                        style = TextStyleHelper.titleStyle(Typography2.typography),
                    )
                    // An empty subtitle draws nothing here, which matches the 8 dp padding chosen
                    // above.
                    showIf(visible = subtitle.isNotEmpty()) {
                        Text(
                            text = subtitle,
                            color = textColor,
                            textAlign = TextAlign.Center,
                            style = TextStyleHelper.captionStyle(Typography2.typography),
                        )
                    }
                }
            }
        },
        tooltipContent = {
            TooltipText(
                text = tooltip ?: "",
                modifier = Modifier.padding(10.dp),
            )
        },
        onDismissRequest = {
            expandState = expandState.copy(isExpanded = false)
        },
    )
}
