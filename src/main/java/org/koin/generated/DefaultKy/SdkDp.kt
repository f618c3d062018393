package org.koin.generated.DefaultKy

import androidx.compose.ui.unit.dp

/** Sizes (dp) of the SID web-view header, its repeat button and the mini user-info shimmer. */
object SdkDp {
    val headerButtonSize = 32.dp
    val avatarSize = 48.dp
    val gapSize = 12.dp
    val gapHeight = 8.dp
    val lineWidth = 160.dp
    val lineHeight = 18.dp
    val textWidth = 114.dp
    val textHeight = 14.dp
    val cornerRadius = 4.dp
    val horizontalPadding = 16.dp
    val verticalPadding = 12.dp
}
