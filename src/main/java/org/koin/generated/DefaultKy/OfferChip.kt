package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable

@Composable
internal fun OfferChip(
    data: ELKChip,
    onClick: @Composable () -> Unit
) {
    // A missing image URL becomes an empty string, so the content never receives null.
    val url = data.imageUrl.orEmpty()
    val text = data.text
    // Text tint and background use different default providers when the chip leaves a colour
    // unset.
    val textColor = data.tint.getColorOrDefault(TintProvider)
    BubbleContainer(
        color = data.background.getColorOrDefault(UnitProvider),
        radius = ShimmerDimens.radius
    ) {
        OfferChipContent(
            onClick = onClick,
            data = data,
            text = text,
            url = url,
            textColor = textColor
        )
    }
}
