/*
 * Holds fixed text and layout sizes as constants: sp values scale with the user's font size
 * setting, dp values only with screen density, and names that share a value still change
 * independently.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes of the SID text blocks and cards: font sizes and line heights (sp), paddings and sizes (dp). */
object UserInfoDimens {
    val fontSizeCaption = 12.sp
    val fontSizeSmall = 13.sp
    val fontSizeLabel = 14.sp
    /**
     * This matches fontSizeLabel but is a separate constant, so changing one leaves the other as
     * it is.
     */
    val fontSizeDescription = 14.sp
    val fontSizeSubtitle = 15.sp
    val fontSizeMedium = 15.sp
    val fontSizeBody = 16.sp
    val fontSizeTitle = 17.sp
    val fontSizeSection = 18.sp
    val fontSizeLarge = 20.sp
    val fontSizeAvatar = 20.sp
    val phoneText = 16.sp

    /**
     * Each line height that has a matching font size exceeds it by 4 to 6 sp; for example, caption
     * text is 12 sp on 16 sp lines.
     */
    val lineHeightCaption = 16.sp
    val lineHeightSmall = 18.sp
    val lineHeightDescription = 18.sp
    val lineHeightSubtitle = 20.sp
    val lineHeightMedium = 20.sp
    val lineHeightBody = 22.sp
    val lineHeightValue = 22.sp
    val lineHeightAvatar = 24.sp

    val compactSpacing = 2.dp
    val smallSpacing = 4.dp
    val statusSpacing = 4.dp
    val subtitleSpacing = 4.dp
    val labelPadding = 4.dp
    val badge = 4.dp
    val spacing = 8.dp
    val titleTopSpacing = 8.dp
    val defaultTopSpacing = 8.dp
    val dragHandleTopPadding = 8.dp
    val innerPadding = 8.dp
    val paddingVertical = 12.dp
    val contentVerticalPadding = 12.dp
    val sectionSpacing = 16.dp
    val paddingHorizontal = 16.dp
    val contentPadding = 16.dp
    val contentStartPadding = 16.dp
    val contentEndPadding = 16.dp
    val cardPadding = 16.dp
    val sheetTopPadding = 16.dp
    val sheetCornerRadius = 16.dp
    val buttonCornerRadius = 12.dp
    val elevationPrimary = 2.dp
    /**
     * Zero elevation casts no shadow, unlike the 2 dp primary elevation.
     */
    val elevationSecondary = 0.dp

    val icon = 24.dp
    val iconWidth = 24.dp
    val iconHeight = 24.dp
    val rightIcon = 24.dp
    val closeIconSize = 24.dp
    val closeButtonWidth = 40.dp
    val hintButtonSize = 24.dp
    val imageSize = 48.dp
    val imageMaxWidth = 120.dp
    val imageMaxHeight = 120.dp
    val rowMinSize = 48.dp
    val titleMinSize = 20.dp
    val subtitleMinSize = 18.dp
    val descriptionMinSize = 18.dp
    val contentMinSize = 56.dp
}
