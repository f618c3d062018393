package renrino

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds

/** The info icon after an analogue's active status (the Kotlin form of RenrinoSheetSingletons' content lambda). */
object UserInfoLink {
    val content: @Composable () -> Unit = {
        Icon(painterResource(DrawableIds.ICON), null, tint = ColorTokens.getColorIndigoPale())
    }
}
