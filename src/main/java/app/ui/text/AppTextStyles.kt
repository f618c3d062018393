package app.ui.text

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography

// The text roles the blocks name, in the app's type scale.
val Typography.title: TextStyle get() = titleMedium
val Typography.subtitle: TextStyle get() = bodyMediumStrong
val Typography.body: TextStyle get() = bodyMedium
val Typography.link: TextStyle get() = labelLargeStrong
