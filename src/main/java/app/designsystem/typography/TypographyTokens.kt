package app.designsystem.typography

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography

/**
 * Maps design-token names to Typography styles as a single shared instance. Token names differ
 * from the style names, e.g. "paragraph16Regular" maps to headlineMediumStrong. Every token name is
 * distinct, so the map holds 27 entries. The styles are read once, when the object is loaded, so
 * later changes to Typography values are not picked up here; the same map instance is returned on
 * every read.
 */
object TypographyTokens {
    /** Shared spacing step of 8 used across the design system. */
    const val baseUnit = 8

    val typographyStyles: Map<String, TextStyle> = mapOf(
        "header72Semibold" to Typography.displayLarge,
        "header64Semibold" to Typography.displayMedium,
        "header56Semibold" to Typography.displaySmall,
        "header48Semibold" to Typography.headlineLarge,
        "header40Semibold" to Typography.headlineMedium,
        "header32Semibold" to Typography.headlineSmall,
        "header24Semibold" to Typography.titleLarge,
        "header22Semibold" to Typography.titleMedium,
        "header20Semibold" to Typography.titleSmall,
        "header18Semibold" to Typography.bodyLarge,
        "header16Semibold" to Typography.bodyMedium,
        "header16Regular" to Typography.bodyMediumStrong,
        "header14Semibold" to Typography.labelLarge,
        "header12Semibold" to Typography.labelMedium,
        "paragraph16Regular" to Typography.headlineMediumStrong,
        "paragraph16SemiBold" to Typography.titleLargeStrong,
        "paragraph14Regular" to Typography.labelLargeStrong,
        "paragraph14SemiBold" to Typography.bodyLargeStrong,
        "paragraph14RegularLineHeight18" to Typography.captionStrong,
        "paragraph12Regular" to Typography.overlineStrong,
        "paragraph18Semibold" to Typography.micro,
        "paragraph18Regular" to Typography.priceSmall,
        "paragraph16Semibold" to Typography.buttonText,
        "paragraph14Semibold" to Typography.caption,
        "paragraph12Semibold" to Typography.footnote,
        "paragraph8Semibold" to Typography.micro,
        "paragraph8Regular" to Typography.microStrong,
    )
}
