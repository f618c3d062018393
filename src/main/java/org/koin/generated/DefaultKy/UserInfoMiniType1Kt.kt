package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Avatar (its initials until the image loads) on the left, then name and an optional action line;
 * the row ends with a spacer sized by actionIconSize.
 */
@Composable
public fun UserInfoMiniType1(
    data: ELKUserInfoMini,
    space: Dp,
    modifier: Modifier,
    actionColor: Color,
    nameColor: Color,
    onClick: ((ELKUserInfoMini, CardItem) -> Unit)?
) {
    val name = data.title
    val role = data.badge
    val avatar = data.icon
    val phone = data.initials
    val actionText = data.value
    val actionIcon = data.click
    val spaceDp = data.space
    // A missing isShowClickable counts as clickable; only an explicit false turns it off.
    val showClickable = data.isShowClickable ?: true
    // A non-null space from the data overrides the space parameter, so space is only the
    // fallback width of the trailing spacer.
    val actionIconSize = if (spaceDp != null) spaceDp.dp else space
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ProfileImageEcom(
                link = avatar ?: "",
                baseModifier = Modifier,
                size = ShimmerDimens.avatarSize.dp,
                circleImageColor = actionColor,
                text = phone,
            )
            Spacer(modifier = Modifier.size(if (isSmallScreen()) ShimmerDimens.spacingSmall.dp else ShimmerDimens.spacingLarge.dp))
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null name is shown as the fixed placeholder text, never as an empty line.
                UserInfoDataEcomBlockText(
                    text = name ?: "Пользователь",
                    color = nameColor,
                )
                // Without actionText the whole action line, its top spacer and the click handler
                // are left out, so onClick can never fire.
                if (actionText != null) {
                    Spacer(modifier = Modifier.size(ShimmerDimens.spacingSmall.dp))
                    UserInfoTextPhoneEcom(
                        textPhone = actionText,
                        textColor = actionColor,
                        label = role,
                        enabled = showClickable,
                        onClickAction = actionIcon,
                        onClick = { onClick?.invoke(data, it) },
                    )
                }
            }
            Spacer(modifier = Modifier.size(actionIconSize))
        }
    }
}
