package model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/** An icon button of the app bar: the drawable, its tint and what a tap does. */
data class ImageIconSource(@DrawableRes val id: Int, val color: Color, val onClick: () -> Unit)
