package app.chat.pharmacist

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The theme's colour palette: only primary, secondary and background are set, the rest keep
 * lightColors defaults.
 */
private val defaultColors = lightColors(
    primary = colorShadowDark,
    secondary = colorSuccess,
    background = Color.White
)

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = defaultColors,
        typography = appTypography,
        shapes = MaterialTheme.shapes.copy(
            large = RoundedCornerShape(32.dp)
        ),
        content = content
    )
}
