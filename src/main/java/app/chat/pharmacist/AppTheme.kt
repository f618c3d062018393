package app.chat.pharmacist

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Despite its name this holds a color palette, not a text style; only primary, secondary and
 * background are set, the rest keep lightColors defaults.
 */
private val defaultTextStyle = lightColors(
    primary = colorShadowDark,
    secondary = colorSuccess,
    background = Color.White
)

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = defaultTextStyle,
        typography = appTypography,
        shapes = MaterialTheme.shapes.copy(
            large = RoundedCornerShape(32.dp)
        ),
        content = content
    )
}
