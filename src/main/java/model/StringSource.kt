package model

import androidx.compose.ui.text.TextStyle

/** A text of the app bar with the style it is drawn in. */
data class StringSource(val text: String, val style: TextStyle)
