/*
 * Draws a full-screen error page with a centred message, a refresh button below it and,
 * optionally, a back arrow in the top-left corner. The caller supplies the button colour and both
 * handlers: refresh calls onRefreshClick and the arrow calls closeButtonListener.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R

@Composable
fun Content(
    color: Color,
    closeButtonListener: () -> Unit,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier,
    showArrow: Boolean = true,
) {
    // The Box layers the arrow over the column, so aligning the arrow does not move the centred
    // content.
    Box(
        modifier = modifier.background(Color.screenBackground()).fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WebViewRepeatDescriptionText(
                "Давайте начнём с самого начала?\nВозможно, просто интернет слетел",
                Modifier.padding(horizontal = ShimmerDimens.contentPadding.dp),
            )
            Spacer(Modifier.height(ShimmerDimens.spacerHeight.dp))
            // Uses the same horizontal padding as the message text so that the two line up.
            iconButtonDrawable(onRefreshClick, Modifier.padding(horizontal = ShimmerDimens.contentPadding.dp), color)
        }

        // With showArrow false, nothing on this screen calls closeButtonListener.
        if (showArrow) {
            // The right arrow rotated by 180 degrees serves as the back button.
            arrowBack(
                Modifier.align(Alignment.TopStart)
                    .padding(start = ShimmerDimens.iconPadding.dp, top = ShimmerDimens.contentPadding.dp),
                180.0f,
                R.drawable.ic_arrow_right,
                closeButtonListener,
            )
        }
    }
}
