/*
 * Fixed sizes for the SID screens, held as Compose values that are built once, when the object is
 * first read.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes of the SID sheets, bubbles, sections and PDF pages (dp; the phone text size in sp). */
object Dimens {
    /**
     * defaultCornerSize and shimmerCornerRadius are both 8.dp but stay separate values, so
     * changing one leaves the other as is.
     */
    val defaultCornerSize = 8.dp
    val shimmerCornerRadius = 8.dp
    val sheetCornerRadius = 16.dp
    val bubbleCornerRadius = 12.dp
    val bubbleElevation = 1.dp
    val topPadding = 16.dp
    val bottomPadding = 16.dp
    val contentPadding = 16.dp
    val closeButtonPadding = 8.dp
    val sectionSpacing = 16.dp
    val sectionTitleWidth = 138.dp
    val sectionTitleHeight = 20.dp
    val sectionValueWidth = 90.dp
    val sectionValueHeight = 20.dp
    val pageSpacing = 8.dp
    val progressIndicatorSize = 48.dp
    val iconWidth = 24.dp
    val iconHeight = 24.dp
    val iconSpacing = 8.dp
    val labelImageWidth = 24.dp
    val labelImageHeight = 24.dp
    val labelImageSpacing = 8.dp
    val arrowIconSize = 24.dp
    val arrowSpacing = 4.dp
    /**
     * Given in sp rather than dp, so this text size follows the system font scale while every
     * other size here does not.
     */
    val phoneTextSize = 16.sp
}
