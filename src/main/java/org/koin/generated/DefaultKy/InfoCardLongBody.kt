/*
 * Lays out one row of the type-3 long info card: an optional icon in a round frame, the text
 * filling the width that is left, and an optional trailing arrow drawn by ElkSectionRenderer. The
 * caller supplies the colours and the click action; the row itself takes no clicks and only
 * decides whether the arrow is shown.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Body of the type-3 long info card: the icon in a round frame ([containerColor] fill, [borderColor]
 * rim), the text, and the click arrow when the card has an action and shows it.
 */
@Composable
fun InfoCardLongBody(
    icon: String?,
    value: String,
    borderColor: Color,
    containerColor: Color,
    clickAction: CardItem?,
    isShowClickable: Boolean,
    textColor: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(ShimmerDimens.contentPadding.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon, neither the frame nor the spacer is emitted, so the text starts right
        // at the row's padding.
        if (icon != null) {
            Box(
                modifier = Modifier
                    .size(ShimmerDimens.infoCardIconBoxSize.dp)
                    .background(containerColor, CircleShape)
                    .border(1.dp, borderColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The card's text also serves as the image's content description.
                AsyncImageWithCache(icon, value, Modifier.size(ShimmerDimens.infoCardIconSize.dp))
            }
            Spacer(Modifier.width(ShimmerDimens.spacing.dp))
        }
        // weight(1f) gives the text whatever width remains after the icon and arrow, so long text
        // wraps instead of pushing the arrow out of the row.
        InfoCardTitleTextType3(value, Modifier.weight(1f), TextAlign.Start, textColor)
        // The arrow is shown only when the card has a click action and isShowClickable is true; a
        // card with an action but the flag off shows no arrow.
        ElkSectionRenderer.render(
            this,
            clickAction != null && isShowClickable,
            Modifier.padding(start = ShimmerDimens.arrowSpacing.dp),
            textColor,
        )
    }
}
