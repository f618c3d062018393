package app.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf

/** The test id prefix a listing hands to the items inside it (empty: none). */
val LocalTestIdPrefix = staticCompositionLocalOf { "" }
