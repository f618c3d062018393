package designsystem.compose.text

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.textStyles

/** The given style in the app's font family. */
fun textStyleOf(style: TextStyle): TextStyle = style.merge(TextStyle(fontFamily = textStyles))
