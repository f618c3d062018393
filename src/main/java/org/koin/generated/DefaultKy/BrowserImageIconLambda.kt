/*
 * Draws one icon image from a drawable resource with a fixed alpha and tint, labelled for
 * accessibility with the close-button description string; the image appears wherever the instance
 * is invoked inside a composition.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sid.sdk.auth.R

class BrowserImageIconLambda(
    private val iconResId: Int,
    private val imageAlpha: Float
) {
    @Composable
    operator fun invoke() {
        // Padding is applied first, then alpha fades what is drawn, and wrapContentSize lets the
        // image keep its own size.
        Image(
                painter = painterResource(id = iconResId),
                contentDescription = stringResource(id = R.string.sid_close_button_desctiption),
                modifier = Modifier
                    .padding(Dimens.closeButtonPadding)
                    .alpha(imageAlpha)
                    .wrapContentSize(),
                colorFilter = ColorFilter.tint(Color.iconTintColor())
        )
    }
}
