package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Bubble content of the offer chip: the offer image followed by the offer text.
internal fun offerChipContent(
    onClick: Function2<*, *, *>,
    chipState: ELKChip,
    imageUrl: String,
    text: String,
    tint: Long
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .padding(
                top = ShimmerDimens.padding,
                bottom = ShimmerDimens.padding,
                end = ShimmerDimens.endPadding,
                start = ShimmerDimens.padding
            )
            // Click handling for the chip, built from the callback and the chip state.
            .composed(factory = OfferChipClickModifier(onClick, chipState)),
        verticalAlignment = Alignment.CenterVertically
    ){
        // The image sits first in the row at a fixed square size, and the empty content
        // description leaves it without a spoken label.
        CoilImageWrapper.AsyncImageWithCache(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier.size(ShimmerDimens.imageSize)
        )
        // The text follows the image, and its start padding sets the gap between the two; the row
        // centres both vertically.
        Text.offerMediumChipText(
            modifier = Modifier
                .padding(start = ShimmerDimens.startPadding),
            text = text,
            color = tint
        )
    }
}
