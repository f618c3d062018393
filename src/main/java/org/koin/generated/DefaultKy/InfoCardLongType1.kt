/*
 * Renders a long info card with an optional icon, a title and a value, plus a click indicator and
 * a divider after it. It first lays the title and value out side by side. If either text reports
 * visual overflow, a flag is set and the card is recomposed with the value on its own line under
 * the title. The caller is told once each time that stacked layout enters composition. The same
 * inputs and text-layout callback are passed to both layouts, so either one can set the flag.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun InfoCardLongType1(
    data: ELKInfoCardLong,
    onClick: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    modifier: Modifier = Modifier,
    valueColor: Color = Color.descriptionColor,
    titleColor: Color = Color.secondaryTextColor,
    pendingValueColor: Color = Color.accentColor,
    iconColor: Color = Color.iconTintColor(),
    isAdaptiveShow: () -> Unit,
) {
    val title = data.title
    val icon = data.icon
    // A null value falls back to the description, and if both are null the value text is drawn as
    // an empty string.
    val value = data.value ?: data.description
    val click = data.click
    // Only an explicit false hides the indicator; both null and true show it.
    val isShowClickable = data.isShowClickable != false
    // The filter is rebuilt when isIconTint or iconColor changes. A null isIconTint means no tint.
    val tintFilter = remember(data.isIconTint, iconColor) {
        if (data.isIconTint == true) ColorFilter.tint(iconColor) else null
    }
    // Remembered without keys, so once set to true it stays true while this card is in
    // composition, even if data later changes.
    val isAdaptive = remember { mutableStateOf(false) }
    // Switches the card to the column layout once a text does not fit
    val onTextLayout: (TextLayoutResult) -> Unit = remember(isAdaptive) {
        { result ->
            if (result.hasVisualOverflow) {
                // Nothing resets it to false, so the card never switches back to the row layout.
                isAdaptive.value = true
            }
        }
    }
    // The caller's modifier goes to the inner layout, not to this Box. The whole Box is clickable
    // even when onClick is null (the tap then does nothing) and whatever isShowClickable is.
    Box(
        modifier = Modifier.composed {
            Modifier.clickable { onClick?.invoke(data, click) }
        },
    ) {
        // The first composition always uses the row layout; the overflow seen while measuring it
        // flips the state, and the next recomposition picks the column layout.
        if (isAdaptive.value) {
            // Runs as an effect when the column layout enters composition, so it fires once per
            // switch, not on every recomposition.
            LaunchedEffect(Unit) { isAdaptiveShow() }
            ShowColumnWay(
                icon,
                title,
                value,
                click,
                isShowClickable,
                valueColor,
                titleColor,
                pendingValueColor,
                tintFilter,
                modifier,
                onTextLayout,
            )
        } else {
            ShowRowWay(
                icon,
                title,
                value,
                click,
                isShowClickable,
                valueColor,
                titleColor,
                pendingValueColor,
                tintFilter,
                modifier,
                onTextLayout,
            )
        }
    }
    // The divider is emitted after the Box as a sibling, so it is placed by whatever layout
    // contains this card.
    drawDivider()
}

/**
 * Stacks a title row above a value row in one weighted column. The value row is indented so the
 * value lines up with the title text rather than the icon.
 */
@Composable
private fun ShowColumnWay(
    icon: String?,
    title: String?,
    value: String?,
    click: CardItem?,
    isShowClickable: Boolean,
    valueColor: Color,
    titleColor: Color,
    pendingValueColor: Color,
    tintFilter: ColorFilter?,
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit,
) {
    Row(
        modifier = modifier.padding(ShimmerDimens.contentPadding.dp),
    ) {
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Min)
                    .defaultMinSize(minHeight = ShimmerDimens.minCardHeight.dp, minWidth = ShimmerDimens.minCardWidth.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (icon != null) {
                    AsyncImageWithCache(
                        icon,
                        title ?: "",
                        Modifier.size(ShimmerDimens.infoCardIconSize.dp).align(Alignment.CenterVertically),
                        colorFilter = tintFilter,
                    )
                }
                Spacer(modifier = Modifier.width(ShimmerDimens.spacing.dp))
                InfoCardTitleText(
                    title ?: "",
                    Modifier.weight(1f, fill = false).align(Alignment.CenterVertically),
                    TextAlign.Start,
                    titleColor,
                    onTextLayout = onTextLayout,
                )
                // The indicator flag is true only when there is a click target and showing it is
                // allowed.
                ElkSectionRenderer.render(this, click != null && isShowClickable, Modifier.padding(start = ShimmerDimens.spacing.dp), titleColor)
            }
            Spacer(modifier = Modifier.width(ShimmerDimens.spacing.dp))
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The indent is icon size plus spacing, and it is applied even when there is no
                // icon.
                Spacer(modifier = Modifier.width(ShimmerDimens.infoCardIconSize.dp + ShimmerDimens.spacing.dp))
                // Values awaiting payment get their own color
                val color =
                    if (value?.lowercase() == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") {
                        pendingValueColor
                    } else {
                        valueColor
                    }
                // Start-aligned here, while the row layout aligns the value to the end.
                InfoCardLongDescriptionText(value ?: "", Modifier, TextAlign.Start, color, onTextLayout)
            }
        }
    }
}

/**
 * Puts the icon and title group on the left at its natural width, and gives the value the
 * remaining width through weight(1f). A value too long for that space overflows, which is what
 * triggers the switch to the column layout.
 */
@Composable
private fun ShowRowWay(
    icon: String?,
    title: String?,
    value: String?,
    click: CardItem?,
    isShowClickable: Boolean,
    valueColor: Color,
    titleColor: Color,
    pendingValueColor: Color,
    tintFilter: ColorFilter?,
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit,
) {
    // IntrinsicSize.Min limits the row's height to the smallest height its children need, and the
    // children are centered vertically within it.
    Row(
        modifier =
            modifier
                .padding(ShimmerDimens.contentPadding.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                AsyncImageWithCache(
                    icon,
                    title ?: "",
                    Modifier.size(ShimmerDimens.infoCardIconSize.dp).align(Alignment.CenterVertically),
                    colorFilter = tintFilter,
                )
            }
            Spacer(modifier = Modifier.width(ShimmerDimens.spacing.dp))
            InfoCardTitleText(
                title ?: "",
                Modifier.weight(1f, fill = false).align(Alignment.CenterVertically),
                TextAlign.Start,
                titleColor,
                onTextLayout = onTextLayout,
            )
            // The indicator sits directly after the title. Because the title uses fill = false,
            // the indicator follows the text instead of being pushed to the far edge.
            ElkSectionRenderer.render(this, click != null && isShowClickable, Modifier.padding(start = ShimmerDimens.spacing.dp), titleColor)
        }
        // The weighted value row takes all the width the title group leaves, so a long title
        // shrinks the value's space first.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Values awaiting payment get their own color
            val color =
                if (value?.lowercase() == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") {
                    pendingValueColor
                } else {
                    valueColor
                }
            // With weight(1f) the text is limited to this row's width, so a value that does not
            // fit reports overflow through onTextLayout.
            InfoCardLongDescriptionText(value ?: "", Modifier.weight(1f), TextAlign.End, color, onTextLayout)
        }
    }
}

/** This file's row layout for the callers outside it (its restart lambda and content holder). */
@Composable
internal fun InfoCardLongType1Row(
    icon: String?,
    title: String?,
    value: String?,
    click: CardItem?,
    isShowClickable: Boolean,
    valueColor: Color,
    titleColor: Color,
    pendingValueColor: Color,
    tintFilter: ColorFilter?,
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit,
) = ShowRowWay(icon, title, value, click, isShowClickable, valueColor, titleColor, pendingValueColor, tintFilter, modifier, onTextLayout)
