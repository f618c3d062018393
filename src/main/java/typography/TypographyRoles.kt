package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** A title (a sheet's heading). */
val Typography.title: TextStyle get() = h6

/** A link's text. */
val Typography.link: TextStyle get() = body2
