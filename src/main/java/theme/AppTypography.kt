package theme

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography

/** The app's text styles under the names the screens read; each is one of the design-system styles. */
object AppTypography {
    val titleStyle: TextStyle get() = Typography.titleLargeStrong
    val labelLargeStrong: TextStyle get() = Typography.labelLargeStrong
    val labelStyle: TextStyle get() = Typography.labelLarge
    val title: TextStyle get() = Typography.titleMedium
    val headline: TextStyle get() = Typography.headlineSmall
}
