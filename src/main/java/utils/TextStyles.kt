package utils

import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Typography
import app.price.TextStyleHelper
import designsystem.compose.text.textStyleOf

/** The style in the app's font family. */
fun TextStyle.toTextStyle(): TextStyle = textStyleOf(this)

/** The typography's body text style. */
fun Typography.toTextStyle(): TextStyle = TextStyleHelper.toTextStyle(this)
