package designsystem

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.chat.pharmacist.ColorTokens

/** The screens' background colour. */
val BackgroundColor: Color get() = ColorTokens.colorBackgroundAlt

/** Empty room of [height] at a list's end (under a bottom bar). */
@Composable
fun BottomSpacer(height: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier.height(height))
}
