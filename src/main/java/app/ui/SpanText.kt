/*
 * Describes one title line: its text, optional font, size in dp and color, for buildTwoLineTitle.
 */
package app.ui

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

data class SpanText(
    val text: String,
    var font: Typeface?,
    @Dimension val fontSize: Int,
    @ColorInt val color: Int,
)
