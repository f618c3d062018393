package app.ui.kit

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography

/** A section's title style. */
val Typography.title: TextStyle get() = titleLargeStrong

/** A section's counter and subtitle style. */
val Typography.subtitle: TextStyle get() = bodyMedium
