/*
 * Draws a small close-style button: a rounded Surface that sends clicks to onClick and shows a
 * drawable icon. Its background colour is picked from whether the dark theme is active.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R

@Composable
fun BrowserImageButtonWithoutShadowAndElevation(
    modifier: Modifier = Modifier,
    elevation: Float = 0f,
    iconResId: Int = R.drawable.ic_cross_black,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, then the close-button semantics, then the fixed size.
    val buttonModifier = modifier
        .semantics(properties = CloseButtonSemanticsLambda)
        .size(UserInfoDimens.closeButtonWidth)
    // Close button color of the web view, depending on the theme
    val backgroundColor =
        if (DarkThemeCheck.isDark()) Color(268435455) else Color(
            252184584
        )
    Surface(
        onClick = onClick,
        modifier = buttonModifier,
        shape = RoundedCornerShape(UserInfoDimens.buttonCornerRadius),
        color = backgroundColor
    ) {
        // No content description is set. The elevation argument becomes padding in dp, so the
        // default 0f draws the icon edge to edge.
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.padding(elevation.dp)
        )
    }
}
