package ui.theme

import androidx.compose.ui.graphics.Color

/** The background of a bottom sheet's content. */
val SheetBackgroundColor: Color = Color.White
