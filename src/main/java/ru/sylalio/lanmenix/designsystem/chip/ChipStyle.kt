/*
 * Chip size presets pairing an integer key with a text appearance and vertical and horizontal
 * padding in dp; fromValue falls back to NORMAL for unknown keys.
 */
package ru.sylalio.lanmenix.designsystem.chip

import androidx.annotation.StyleRes
import app.resources2.AppStyles

enum class ChipStyle(
    val value: Int,
    @StyleRes
    val textStyleRes: Int,
    val verticalPaddingDp: Float,
    val horizontalPaddingDp: Float
) {
    NORMAL(0, AppStyles.chipTextNormal, 4f, 12f),
    LARGE(1, AppStyles.chipTextLarge, 4f, 16f);

    companion object {
        fun fromValue(value: Int): ChipStyle {
            return values().firstOrNull { it.value == value } ?: NORMAL
        }
    }
}
