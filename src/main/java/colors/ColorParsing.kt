package colors

import androidx.compose.ui.graphics.Color

/** A colour the server sends as text ("#RRGGBB", "#AARRGGBB" or a colour name); [default] when it is empty or not one. */
fun parseColorOrDefault(color: String?, default: Color = Color.Unspecified): Color =
    runCatching { Color(android.graphics.Color.parseColor(color)) }.getOrDefault(default)
