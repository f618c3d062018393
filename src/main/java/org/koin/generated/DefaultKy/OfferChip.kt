/*
 * Renders a chip as a rounded bubble whose inner content comes from offerChipContent, which
 * receives the chip's icon, title and text colour and forwards clicks to onClick.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
internal fun OfferChip(
    data: ELKChip,
    onClick: (ELKChip, CardItem?) -> Unit
) {
    // A missing icon or title becomes an empty string rather than null.
    val url = data.icon.orEmpty()
    val text = data.title.orEmpty()
    // Text tint and background each come from the chip's own colour.
    val textColor = data.titleColor.getColorOrDo {}
    DrawBubbleContainer(
        color = data.backgroundColor.getColorOrDo {},
        cornerRadius = ShimmerDimens.offerChipCornerRadius.dp,
        content = offerChipContent(
            onClick = onClick,
            chipState = data,
            imageUrl = url,
            text = text,
            tint = textColor
        )
    )
}
