package textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Body text. */
val Typography.body: TextStyle get() = body2

/** Emphasised body text (a badge's figure). */
val Typography.bodyMedium: TextStyle get() = body1

/** Captions (an accrual level's text): the typography's own caption. */
val Typography.caption: TextStyle get() = this.caption
