package app.resources2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** Design-system icons as Compose painters (the copy button and its confirmation check). */
object DesignSystemIcons {
    @Composable
    fun getCheck(): Painter = painterResource(DrawableIds.checkRound)

    @Composable
    fun getCopy(): Painter = painterResource(DrawableIds.copyIcon)
}
