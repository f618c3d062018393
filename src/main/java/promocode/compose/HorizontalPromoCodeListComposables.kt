/*
 * Holds two composable lambdas for a horizontal promo code list: a shimmer placeholder for each
 * lazy item, and a title block that stretches a background image behind a centred label. The item
 * lambda takes an Int index but never reads it, so every placeholder looks the same.
 */
package promocode.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.resources2.StringRes
import app.resources2.DrawableIds
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.textStyles
import ui.shimmer.ShimmerBox
import app.ui.compose.spToDp

object HorizontalPromoCodeListComposables {
    val itemsContent: @Composable LazyItemScope.(Int) -> Unit = {
        Column(
            modifier = Modifier.width(200.dp)
        ) {
            // The height comes from spToDp(120) rather than a dp literal, while the width is fixed
            // at 200.dp to match the Column.
            ShimmerBox(modifier = Modifier.size(
                width = 200.dp, height = spToDp(120)
            ))
            // A second bar 8.dp below the first, spanning the full 200.dp column at 14.dp tall.
            ShimmerBox(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().height(14.dp))
        }
    }
    /**
     * The Box has no size of its own beyond fillMaxSize, so it takes whatever space the caller
     * gives it.
     */
    val titleContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // matchParentSize sizes the image to the Box only after the Box is measured.
            // FillBounds stretches it without keeping the aspect ratio, so the background covers
            // the whole area.
            Image(
                painter = painterResource(DrawableIds.promoCodeBackground),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            // Drawn after the image, so it sits on top of it, centred in the Box.
            Text(
                text = stringResource(id = StringRes.promoCodeLabel),
                modifier = Modifier.align(Alignment.Center),
                color = ColorTokens.colorDisabled,
                fontSize = 16.sp,
                fontFamily = textStyles,
            )
        }
    }
}
