/*
 * Draws a mini user-info card inside a bubble container, mapping fields of data onto content
 * slots.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun UserInfoMiniType2(
    data: ELKUserInfoMini,
    modifier: Modifier,
    badgeColor: Color,
    titleColor: Color,
    containerColor: Color,
    onAction: (ELKUserInfoMini, CardItem) -> Unit,
) {
    // apply makes data the receiver, so unqualified names resolve against data first.
    data.apply {
        DrawBubbleContainer(modifier, containerColor, ShimmerDimens.radius.dp) {
                // A null isShowClickable counts as clickable, and onAction receives data itself
                // through this@apply.
                UserInfoMiniType2Content(avatar = icon, nameColor = titleColor, subText = initials, name = title, actionText = value, actionColor = badgeColor, role = badge, showClickable = data.isShowClickable ?: true, actionIcon = click, data = this@apply, onClick = onAction)

        }
    }
}
