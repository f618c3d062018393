/*
 * Draws a long info card as a clickable rounded bubble and maps the ELKInfoCardLong's fields onto
 * InfoCardLongBody. A tap anywhere on the bubble calls onAction with the card and its click item.
 * The color parameters are passed through under different roles: valueColor becomes the border and
 * titleColor the text.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun InfoCardLongType3(
    data: ELKInfoCardLong,
    onAction: (ELKInfoCardLong, CardItem?) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.screenBackground(),
    contentColor: Color = Color.screenBackground(),
    titleColor: Color = Color.secondaryTextColor,
    valueColor: Color = Color.descriptionColor
) {
    // Falls back to value, then to an empty string; a null title with value "5" shows "5".
    val title = data.title ?: data.value ?: ""
    val click = data.click
    // A null flag counts as clickable. Only an explicit false turns it off.
    val isShowClickable = data.isShowClickable!= false

    DrawBubbleContainer(
        modifier = modifier.composed {
            clickable { onAction(data, click) }
        },
        color = color,
        cornerRadius = ShimmerDimens.bubbleRadius.dp
    ) {
        InfoCardLongBody(
            icon = data.icon,
            value = title,
            borderColor = valueColor,
            containerColor = contentColor,
            clickAction = click,
            isShowClickable = isShowClickable,
            textColor = titleColor
        )
    }
}
