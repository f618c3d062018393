package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun UserInfoMiniType2(
    data: ELKUserInfoMini,
    modifier: Modifier,
    badgeColor: Long,
    titleColor: Long,
    containerColor: Long,
    onAction: (ELKUserInfoMini, ELKAction) -> Unit,
) {
    // Inside apply, icon, initials, title, value, badge and click are read from data.
    data.apply {
        BubbleContainer.DrawBubbleContainer(modifier, containerColor,ShimmerDimens.radius) {
                // A null isShowClickable counts as clickable. this@apply passes the whole data
                // object back to onAction.
                UserInfoMiniType2Content(icon = icon, titleColor = titleColor, initials = initials, title = title, subTitle = value, badgeColor = badgeColor, badge = badge, data.isShowClickable ?: true, click =  click, parentInfo = this@apply, onAction = onAction)

        }
    }
}
