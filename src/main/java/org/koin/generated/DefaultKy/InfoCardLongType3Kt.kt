package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import d2.c
import d2.o_2
import k2.s1_2

@Composable
fun InfoCardLongType3(
    data: UiState,
    onAction: (UiState, ClickAction?) -> Unit,
    modifier: o_2 = o_2,
    color: Long = s1_2.infoCardColor,
    contentColor: Long = s1_2.infoCardContentColor,
    titleColor: Long = s1_2.infoCardTitleColor,
    valueColor: Long = s1_2.infoCardValueColor
) {
    // Falls back to value when title is null, then to an empty string, so a card always has text.
    val title = data.title ?: data.value ?: ""
    val click = data.click
    // A null flag counts as clickable; only an explicit false turns it off.
    val isShowClickable = data.isShowClickable!= false

    BubbleContainer(
        modifier = modifier.c {
            // The whole card is clickable even when isShowClickable is false; that flag is only
            // passed to the body.
            clickable { onAction(data, click) }
        },
        color = color,
        radius = ShimmerDimens.r0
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
