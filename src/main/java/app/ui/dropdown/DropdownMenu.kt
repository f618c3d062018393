/*
 * Renders a single-choice dropdown: a 48dp field that shows either the title alone or the title
 * above the current choice, and, while expanded, a Popup listing menuItems directly below it.
 * Three remembered state holders are shared between dropdownMenu and renderMenuItems: the expanded
 * flag, the selected string and the field's measured width in pixels. A click on the field flips
 * the flag. Picking an item stores it, collapses the menu and then calls onItemClick. When
 * expanded, the field's border is left open at the bottom and the list's border open at the top,
 * so together they form one outline split by a divider.
 */
package app.ui.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * The selection lives inside this composable and initialSelectedItem only seeds it, because
 * remember keeps its first value across recompositions. An empty string stands for no selection.
 */
@Composable
fun dropdownMenu(
    title: String,
    menuItems: List<String>,
    onItemClick: (String) -> Unit,
    initialSelectedItem: String = "",
    enabled: Boolean = true,
    highlighted: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Read by the border, clip shape, arrow rotation and popup block, and written by the field
    // click, popup dismissal and item picks.
    val expanded = remember { mutableStateOf(false) }
    val selectedItem = remember { mutableStateOf(initialSelectedItem) }
    // Field row width in pixels, rewritten on each global positioning pass and read by
    // renderMenuItems so the list matches the field; it holds 0 until the row has been positioned.
    val anchorWidth = remember { mutableIntStateOf(0) }


    // highlighted takes precedence over expanded, so a highlighted field keeps its pink border
    // even while open; menuBorderColor uses the same precedence so both halves of the outline
    // match.
    val borderColor = if (highlighted) ColorTokens.colorPinkLight else if (expanded.isExpanded) ColorTokens.colorPrimary else ColorTokens.colorInfo
    val menuBorderColor = if (highlighted) ColorTokens.colorPinkLight else ColorTokens.colorPrimary
    val backgroundColor = if (!enabled) ColorTokens.colorShadowMedium2 else ColorTokens.colorWhite
    val iconTint = if (!enabled) ColorTokens.colorInfo else ColorTokens.colorDisabled

    // Both the Box content and the Popup anchor at top-start, so the list's left edge lines up
    // with the field's before the vertical offset is applied.
    val alignment = Alignment.TopStart
    val boxPolicyAlignment = Alignment.TopStart

    Box(
        modifier = modifier,
        contentAlignment = boxPolicyAlignment
    ) {
        // Text field with dropdown trigger
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .onGloballyPositioned { coordinates -> anchorWidth.onSizeChanged(coordinates.size) }
                .drawBehind {
                    // Converted in this draw scope's density, so 1dp becomes 2px on a 2x screen.
                    val strokeWidthPx = 1.dp.toPx()

                    if (expanded.isExpanded) {
                        val radius = 8.dp.toPx()
                        val width = size.width
                        val height = size.height

                        // Open bottom edge so the border continues into the popup
                        val path = Path().apply {
                            // With width 300px and radius 16px the path starts at (0, height),
                            // rises to (0, 16), arcs inside the 32x32 box to (16, 0), crosses to
                            // (284, 0), arcs to (300, 16) and drops to (300, height); the bottom
                            // edge is never stroked.
                            moveTo(0f, height)
                            lineTo(0f, radius)
                            // forceMoveTo = false joins the arc to the current point, keeping the
                            // outline one continuous stroke; start 180 with sweep 90 runs from the
                            // box's left side to its top.
                            arcTo(
                                rect = Rect(0f, 0f, radius * 2, radius * 2),
                                startAngleDegrees = 180f,
                                sweepAngleDegrees = 90f,
                                forceMoveTo = false
                            )
                            lineTo(width - radius, 0f)
                            arcTo(
                                rect = Rect(width - radius * 2, 0f, width, radius * 2),
                                startAngleDegrees = 270f,
                                sweepAngleDegrees = 90f,
                                forceMoveTo = false
                            )
                            // The path is left unclosed, so no segment joins this point back to
                            // the start.
                            lineTo(width, height)
                        }
                        drawPath(
                            path = path,
                            color = borderColor,
                            style = Stroke(width = strokeWidthPx)
                        )
                    } else {
                        // Collapsed: a full rounded rectangle over the row's size, using the same
                        // 8dp radius as the clip below.
                        val cornerRadiusPx = 8.dp.toPx()
                        drawRoundRect(
                            color = borderColor,
                            cornerRadius = CornerRadius(cornerRadiusPx),
                            style = Stroke(width = strokeWidthPx)
                        )
                    }
                }
                .clip(
                    if (expanded.isExpanded) {
                        // Only the top corners are rounded while open, so the background fills the
                        // square bottom corners that meet the popup.
                        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                    } else {
                        RoundedCornerShape(8.dp)
                    }
                )
                .background(backgroundColor)
                .noRippleClick(enable = enabled) {
                    // Flipping the shared flag recomposes the border, clip, arrow and popup block
                    // together.
                    expanded.toggleExpanded()
                }
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Column for placeholder and selected text
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // An empty selection shows the title alone in the larger label style; once a value
                // is chosen, the title shrinks to the overline style with the value beneath it. A
                // menu item that is itself the empty string would therefore look unselected.
                if (selectedItem.selectedItem.isEmpty()) {
                    // Show placeholder when no item is selected
                    Text(
                        text = title,
                        color = if (highlighted) ColorTokens.colorPinkLight else if (!enabled) ColorTokens.colorDisabled else ColorTokens.colorShadowDark,
                        style = Typography.labelLargeStrong
                    )
                } else {
                    // Show both title and selected item
                    Text(
                        text = title,
                        color = if (highlighted) ColorTokens.colorPinkLight else if (!enabled) ColorTokens.colorDisabled else ColorTokens.colorShadowDark,
                        style = Typography.overlineStrong
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = selectedItem.selectedItem,
                        color = if (!enabled) ColorTokens.colorShadowDark else ColorTokens.colorDisabled,
                        style = Typography.labelLargeStrong
                    )
                }
            }
            // A single down-arrow drawable serves both states, turned 180 degrees while expanded.
            Icon(
                painter = painterResource(id = DrawableIds.ic_arrow_down),
                contentDescription = null,
                modifier = Modifier
                    .rotate(if (expanded.isExpanded) 180f else 0f),
                tint = iconTint
            )
        }

        // Popup menu
        if (expanded.isExpanded) {
            // Popup offsets are in pixels, so the field height is converted here; the 48dp must
            // match the row's fixed height so the list starts at the field's bottom edge, for
            // example at 96px on a 2x screen.
            val density = LocalDensity.current
            val textFieldHeightPx = with(density) { 48.dp.roundToPx() }

            // Being focusable with both dismiss flags set, a back press or a tap outside the list
            // calls onDismissRequest, which only collapses the flag and leaves the selection
            // unchanged.
            Popup(
                alignment = alignment,
                offset = IntOffset(0, textFieldHeightPx),
                onDismissRequest = { expanded.collapseMenu() },
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true
                )
            ) {
                // State holders are passed instead of values so the list can write the selection
                // and the expanded flag itself.
                renderMenuItems(
                    color = menuBorderColor,
                    anchorWidth = anchorWidth,
                    menuItems = menuItems,
                    onItemClick = onItemClick,
                    expanded = expanded,
                    selectedItem = selectedItem
                )
            }
        }
    }
}

/**
 * Extension accessors that give each state holder's raw value a readable name; they apply to any
 * MutableState of that type in this file, not only the dropdown's own.
 */
private var MutableState<Boolean>.isExpanded: Boolean
    get() = value
    set(value) {
        this.value = value
    }

private var MutableState<String>.selectedItem: String
    get() = value
    set(value) {
        this.value = value
    }

/**
 * The value is in pixels, as reported by the layout coordinates.
 */
private var MutableIntState.anchorWidth: Int
    get() = intValue
    set(value) {
        intValue = value
    }

/**
 * Receives the row's full size but keeps only the width; the height is fixed at 48dp and not
 * tracked.
 */
private fun MutableIntState.onSizeChanged(size: IntSize) {
    anchorWidth = size.width
}

/**
 * Draws the open-topped list panel with one row per entry; a row writes back into the shared state
 * before notifying the caller.
 */
@Composable
private fun renderMenuItems(
    color: Color,
    anchorWidth: MutableIntState,
    menuItems: List<String>,
    onItemClick: (String) -> Unit,
    expanded: MutableState<Boolean>,
    selectedItem: MutableState<String>
) {
    // Converts the stored pixel width back to dp; if it were still 0, the column would be 0dp
    // wide.
    val popupWidth = with(LocalDensity.current) {
        anchorWidth.anchorWidth.toDp()  // Use the measured width
    }

    Column(
        modifier = Modifier
            .width(popupWidth)
            .drawBehind {
                val strokeWidthPx = 1.dp.toPx()
                // The divider is inset 16dp at each end, matching the field's horizontal padding,
                // and sits at y = 0, the seam where the two borders meet.
                val horizontalInset = 16.dp.toPx()

                // Divider between the field and the list
                drawLine(
                    color = ColorTokens.colorShadowMedium2,
                    start = Offset(horizontalInset, 0f),
                    end = Offset(size.width - horizontalInset, 0f),
                    strokeWidth = strokeWidthPx
                )

                val radius = 8.dp.toPx()
                val width = size.width
                val height = size.height

                // Open top edge continuing the field's border
                val path = Path().apply {
                    // Mirrors the field's path: with width 300px and radius 16px it starts at (0,
                    // 0), descends to (0, height - 16), arcs from 180 to 90 degrees to (16,
                    // height), crosses to (284, height), arcs from 90 to 0 degrees to (300, height
                    // - 16) and rises to (300, 0), leaving the top open.
                    moveTo(0f, 0f)
                    lineTo(0f, height - radius)
                    arcTo(
                        rect = Rect(0f, height - radius * 2, radius * 2, height),
                        startAngleDegrees = 180f,
                        sweepAngleDegrees = -90f,
                        forceMoveTo = false
                    )
                    lineTo(width - radius, height)
                    arcTo(
                        rect = Rect(width - radius * 2, height - radius * 2, width, height),
                        startAngleDegrees = 90f,
                        sweepAngleDegrees = -90f,
                        forceMoveTo = false
                    )
                    lineTo(width, 0f)
                }

                drawPath(
                    path = path,
                    color = color,
                    style = Stroke(width = strokeWidthPx)
                )
            }
            .clip(RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
            .background(ColorTokens.colorWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow list order; an empty list leaves only the open border and divider.
        menuItems.forEach { item ->
            val backgroundColor = when {
                // Highlighting compares strings, so every duplicate label in menuItems is shaded
                // when that label is chosen.
                item == selectedItem.selectedItem -> ColorTokens.colorShadowMedium2
                else -> ColorTokens.colorWhite
            }

            val menuItemModifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .noRippleClick {
                    // The selection is stored and the menu collapsed before onItemClick runs, so
                    // the state already holds the new value and the closed flag when the callback
                    // fires.
                    selectedItem.selectItem(item)
                    expanded.collapseMenu()
                    onItemClick(item)
                }
                .padding(horizontal = 16.dp, vertical = 14.dp)

            Box(
                modifier = menuItemModifier,
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = item,
                    color = ColorTokens.colorDisabled,
                    style = Typography.labelLargeStrong,
                )
            }
        }
    }
}


/**
 * Used only by the field click.
 */
private fun MutableState<Boolean>.toggleExpanded() {
    isExpanded = !isExpanded
}

/**
 * Sets false unconditionally, so a call when the menu is already closed leaves it closed.
 */
private fun MutableState<Boolean>.collapseMenu() {
    isExpanded = false
}

/**
 * Overwrites the selection without checking that item belongs to menuItems.
 */
private fun MutableState<String>.selectItem(item: String) {
    selectedItem = item
}
