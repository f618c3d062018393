package app.price

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

// The text roles the cart's blocks name, in the app's material type scale.
val Typography.headerStyle: TextStyle get() = h6
val Typography.valueStyle: TextStyle get() = h5
val Typography.linkStyle: TextStyle get() = button
val Typography.captionStyle: TextStyle get() = caption
