/*
 * Renders a horizontally scrollable row of compact payment-method cards from PaymentBindingsState.
 * CartShortPaymentsComponent finds the first selected item and scrolls to it when the list or the
 * selection changes. It then emits one CartShortPayment per item, with an offset spacer before the
 * first card and after the last. Each card takes its background, border and icon size from the
 * item's available, select and name fields. Taps are reported back as the item's code and
 * bindingId, and unavailable cards ignore taps.
 */
package cart.payment.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.Typography
import app.product.category.TabIcon
import app.ui.compose.spToDp
import app.ui.compose.VisibilityUtils

@Composable
private fun CartShortPayment(
    item: ShortPaymentItemUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(8.dp)

    // Определение состояний
    val isAvailable = item.available
    val isSelected = item.select
    // An empty name hides the caption and the icon's content description, and it makes the icon
    // larger.
    val hasDescription = item.name.isNotEmpty()

    // Настройка стилей
    val backgroundColor = if (isAvailable) {
        ColorTokens.colorWhite
    } else {
        ColorTokens.colorShadowMedium2
    }

    val borderColor = if (isSelected) {
        ColorTokens.colorSecondary
    } else {
        ColorTokens.colorInfo
    }

    // With a caption the icon is 24 converted through spToDp, and without one it is 40, so an
    // icon-only card fills more of the fixed 126 by 70 box.
    val iconSize = spToDp(if (hasDescription) 24 else 40)

    // Определение фона для иконки
    val iconBackgroundColor = when (item.iconType) {
        // Only card and cash icons get a shaded circle behind them; every other icon type sits on
        // a transparent circle.
        TabIcon.CARD, TabIcon.CASH -> {
            ColorTokens.colorShadowMedium2
        }

        else -> {
            ColorTokens.colorTransparent
        }
    }

    Box(
        modifier = modifier
            .width(spToDp(126))
            .height(spToDp(70))
            .clip(shape)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = shape
            )
            .background(
                color = backgroundColor,
                shape = shape
            )
            .clickable(
                enabled = isAvailable,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // If an icon type has no resource, the card shows only its caption, or nothing when
            // the name is empty.
            item.iconType.iconRes?.let { resource ->
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(iconBackgroundColor)
                        .padding(6.dp)
                ) {
                    Icon(
                        painter = painterResource(resource),
                        contentDescription = item.name.takeIf { it.isNotEmpty() },
                        modifier = Modifier.size(iconSize),
                        tint = item.iconColor
                    )
                }
            }

            VisibilityUtils.Visible(visible = hasDescription) {
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp),
                    text = item.name,
                    color = ColorTokens.colorDisabled,
                    style = Typography.overlineStrong,
                )
            }
        }
    }
}

@Composable
public fun CartShortPaymentsComponent(
    data: PaymentBindingsState,
    onPaymentClick: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    offset: Dp = 16.dp,
) {
    val listState = rememberLazyListState()
    // This is -1 when nothing is selected, and if several items are marked selected only the first
    // one counts.
    val selectedIndex = data.items.indexOfFirst { it.select }

    // Прокрутка к выбранному элементу, если он сейчас не виден
    LaunchedEffect(data.items, selectedIndex) {
        // The row scrolls only when the selected index is missing from the laid-out visible items,
        // so a card already on screen does not jump. The effect restarts whenever the list or the
        // selected index changes.
        if (selectedIndex != -1 && !listState.layoutInfo.visibleItemsInfo.any { it.index == selectedIndex }) {
            listState.animateScrollToItem(selectedIndex)
        }
    }

    LazyRow(
        state = listState,
        modifier = modifier.background(ColorTokens.colorWhite),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        itemsIndexed(
            items = data.items,
            key = { _, item -> "${item.code}-${item.bindingId}" },
            contentType = { _, _ -> null }
        ) { index, item ->
            // Offset first
            if (index == 0) {
                // The leading offset is emitted inside item 0, so it scrolls away together with
                // the first card.
                HorizontalSpacer(width = offset)
            }
            CartShortPayment(
                item = item,
                onClick = {
                    onPaymentClick(item.code, item.bindingId)
                },
                modifier = Modifier.animateItem()
            )
            // Offset last
            if (index == data.items.lastIndex) {
                // When there is a single item, index 0 is also lastIndex, so that item gets both
                // spacers.
                HorizontalSpacer(width = offset)
            }
        }
    }
}
