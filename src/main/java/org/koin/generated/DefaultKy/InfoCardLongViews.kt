/*
 * Draws a long info card from ELKInfoCardLong inside a rounded DrawBubbleContainer and hands the
 * icon, description, title and click item to InfoCardLongContent. The whole bubble is one click
 * target that reports the card and its click item to onAction. NormalView and AdaptiveView each
 * lay out one row. NormalView puts a status title beside a section, while AdaptiveView pushes only
 * the section to the right. Both draw the section through ElkSectionRenderer with the enclosing
 * RowScope, and only when a CardItem exists and the matching flag is set.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun InfoCardLongType4(
    data: ELKInfoCardLong,
    onAction: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.screenBackground(),
    borderColor: Color = Color.descriptionColor,
    titleColor: Color = Color.accentColor,
    subtitleColor: Color = Color.iconTintColor(),
    isAdaptiveShow: () -> Unit,
) {
    // A null title falls back to the value, which may also be null.
    val title = data.title ?: data.value
    val icon = data.icon
    val detail = data.description
    val click = data.click
    // Only an explicit false hides the clickable state; null and true both count as clickable.
    val isShowClickable = data.isShowClickable != false
    // The tint is cached and rebuilt only when isIconTint or subtitleColor changes.
    val iconColors = remember(data.isIconTint, subtitleColor) {
        // A null isIconTint is treated like false, so the icon stays untinted.
        if (data.isIconTint == true) ColorFilter.tint(subtitleColor) else null
    }
    val cornerRadius = ShimmerDimens.cardCornerRadius.dp
    // The click handler is attached through composed so its interaction source is remembered at
    // this call site and survives recomposition.
    DrawBubbleContainer(
        modifier.composed {
            // No indication: a press draws no visual feedback; the click goes to the card action.
            Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // With a null onAction the tap is still taken by the card but does nothing; the
                // click item passed on may be null.
                onAction?.invoke(data, click)
            }
        },
        backgroundColor,
        cornerRadius,
    ) {
        InfoCardLongContent(
            icon, detail, title, titleColor, borderColor, iconColors, isAdaptiveShow, click,
            isShowClickable,
        )
    }
}

@Composable
fun NormalView(
    title: String?,
    item: CardItem?,
    ctaColor: Color,
    textColor: Color,
    hasSection: Boolean,
    showSubtitle: Boolean,
    onAction: ((androidx.compose.ui.text.TextLayoutResult) -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (!showSubtitle) Arrangement.SpaceBetween else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            if (title != null) {
                val lowered = title.lowercase(Locale.ROOT)
                // A status of "awaiting payment" is shown in the call-to-action color
                val statusColor = if (lowered == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") {
                    ctaColor
                } else {
                    textColor
                }
                // The title fills its weighted share of width only when a subtitle is shown.
                val textModifier = Modifier.weight(1f, showSubtitle)
                val textAlign = if (!showSubtitle) TextAlign.End else TextAlign.Start
                // Keyed on onAction so the text gets the same lambda across recompositions; a null
                // onAction makes it a no-op.
                val callback = remember(onAction) { { result: androidx.compose.ui.text.TextLayoutResult -> onAction?.invoke(result); Unit } }
                InfoCardType4TitleText(title, textModifier, textAlign, statusColor, false, callback)
                if (!showSubtitle) {
                    Spacer(Modifier.width(ShimmerDimens.statusSpacerWidth.dp).weight(0.001f, true))
                }
            }
        }
        // The section gets textColor here, while AdaptiveView passes ctaColor.
        ElkSectionRenderer.render(
            this,
            item != null && hasSection,
            Modifier.padding(start = ShimmerDimens.sectionStartPadding.dp),
            textColor,
        )
    }
}

@Composable
fun AdaptiveView(item: CardItem?, ctaColor: Color, showSection: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The weighted spacer with a minimum width keeps a gap at the start, so the section group
        // sits at the end of the row.
        Spacer(Modifier.widthIn(min = ShimmerDimens.adaptiveSpacerMinWidth.dp).weight(0.001f, true))
        Row(
            modifier = Modifier.weight(1f, false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ElkSectionRenderer.render(
                this,
                item != null && showSection,
                Modifier.padding(start = ShimmerDimens.sectionStartPadding.dp),
                ctaColor,
            )
        }
    }
}
