package app.chip.ui

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography

/** Chip sizes: horizontal padding of a selected chip, corner radius (dp) and text style. */
enum class ChipSize(val startPadding: Int, val cornerRadius: Int, val typography: TextStyle) {
    NORMAL(12, 16, Typography.labelLarge),
    LARGE(16, 20, Typography.bodyMedium),
}
