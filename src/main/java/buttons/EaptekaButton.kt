/*
 * Defines a Material button whose vertical padding comes from a size step and whose colours come
 * from a colour class. Both are handed to the material Button, the colours through ButtonDefaults.
 * The horizontal padding is fixed at 16 dp.
 */
package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens

/** The button sizes: the vertical padding of the content. */
enum class EaptekaButtonSize(val verticalPadding: Dp) { S(6.dp), M(10.dp), L(14.dp) }

/** A button's background and content colours. */
sealed class EaptekaButtonColors(val background: Color, val content: Color) {
    /**
     * This is the only colour set defined here: a primary background with white content.
     */
    class Primary : EaptekaButtonColors(ColorTokens.colorPrimary, ColorTokens.colorWhite)
}

/**
 * The content runs in RowScope, so callers can place an icon and text side by side. The size
 * defaults to M, which gives 10 dp of vertical padding.
 */
@Composable
fun EaptekaButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: EaptekaButtonSize = EaptekaButtonSize.M,
    colors: EaptekaButtonColors = EaptekaButtonColors.Primary(),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the enabled colours are set. The disabled colours stay at the values ButtonDefaults
    // gives them.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = colors.background, contentColor = colors.content),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = size.verticalPadding),
        content = content,
    )
}
