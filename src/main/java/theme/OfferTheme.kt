/*
 * Gathers the product card's text styles and colours as getters over the design-system typography
 * and tokens, and lays out a subscription block from them. Each getter reads its source again on
 * every access, so nothing here is stored.
 */
package theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.image.ImageLoader2

/** The product card's text styles, over the app's [Typography]. */
object EaptekaTypography {
    val title: TextStyle get() = Typography.titleMedium
    val caption: TextStyle get() = Typography.caption
    val body: TextStyle get() = Typography.bodyMedium
    val bodyBold: TextStyle get() = Typography.bodyMediumStrong
}

val AccentColor: Color get() = ColorTokens.colorPrimary
val DividerColor: Color get() = ColorTokens.colorDividerLight
/**
 * These three go through AppColors, so they follow any change there; its textDisabled is the
 * colorSuccess token.
 */
val TextPrimaryColor: Color get() = AppColors.textPrimary
val TextSecondaryColor: Color get() = AppColors.textSecondary
val TextTertiaryColor: Color get() = AppColors.textDisabled

/** A block about the offer's subscription: title, description and a button. */
@Composable
fun SubscriptionInfoBlock(
    title: String,
    description: String,
    button: String,
    modifier: Modifier,
    imageLoader: ImageLoader2,
    onClick: () -> Unit,
) {
    Column(modifier) {
        // copy returns a new style with the colour set, leaving the shared typography style
        // unchanged.
        Text(title, style = EaptekaTypography.bodyBold.copy(color = TextPrimaryColor))
        Text(description, Modifier.padding(top = 8.dp), style = EaptekaTypography.body.copy(color = TextSecondaryColor))
        // The description and the button each sit 8dp below the text above them; the button's
        // label keeps the Button's default text style.
        Button(onClick = onClick, modifier = Modifier.padding(top = 8.dp)) { Text(button) }
    }
}
