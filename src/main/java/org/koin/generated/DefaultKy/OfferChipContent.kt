/*
 * Returns a composable lambda for a column scope that draws one chip row: a cached image, then
 * text, with padding taken from ShimmerDimens. The outer function only captures the callback, chip
 * state, image URL, text and tint, and nothing is drawn until the lambda runs in a column. A tap
 * on the row calls onClick with chipState and chipState.click. The interaction source is
 * remembered, so it is kept across recompositions of the row.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Bubble content of the offer chip: the offer image followed by the offer text.
internal fun offerChipContent(
    onClick: (ELKChip, CardItem?) -> Unit,
    chipState: ELKChip,
    imageUrl: String,
    text: String,
    tint: Color
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .padding(
                top = ShimmerDimens.offerChipPadding.dp,
                bottom = ShimmerDimens.offerChipPadding.dp,
                end = ShimmerDimens.offerChipEndPadding.dp,
                start = ShimmerDimens.offerChipPadding.dp
            )
            // Click handling for the chip, passing the chip and its click target, with no ripple.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick(chipState, chipState.click) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ){
        // The image is a fixed square of offerChipImageSize, and the row centres it vertically
        // against the text.
        AsyncImageWithCache(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier.size(ShimmerDimens.offerChipImageSize.dp)
        )
        // The text's start padding sets the gap after the image, and its colour comes from the
        // caller's tint.
        OfferMediumChipText(
            modifier = Modifier
                .padding(start = ShimmerDimens.offerChipTextStartPadding.dp),
            text = text,
            color = tint
        )
    }
}
