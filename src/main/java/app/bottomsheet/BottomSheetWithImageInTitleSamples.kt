/*
 * Holds sample composable lambdas for a bottom sheet whose title is an image. The public title
 * draws a tinted icon on a circular background. The private action and content lambdas pair up:
 * content places a button, and action fills that button's slot with a text label.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui2.AppButton

internal object BottomSheetWithImageInTitleSamples {
    /**
     * Modifier order sets the circle size: background comes before padding, so it fills the full
     * bounds, 24dp plus 4dp on each side, giving a 32dp circle behind the icon.
     */
    val title: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.titleImage),
            contentDescription = stringResource(id = StringRes.titleImageDescription),
            tint = ColorTokens.colorSuccess,
            modifier = Modifier
                .background(ColorTokens.colorShadowMedium2, CircleShape)
                .padding(4.dp)
                .size(24.dp)
        )
    }

    /**
     * Typed with a RowScope receiver because AppButton takes it as its content slot.
     */
    private val action: @Composable RowScope.() -> Unit = {
        Text(text = "Action")
    }

    private val content: @Composable ColumnScope.() -> Unit = {
        AppButton(onClick = {  }, content = action)
    }
}
