package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Avatar and phone on the left, then name and an optional action line; the row ends with a spacer
 * sized by actionIconSize.
 */
@Composable
public fun UserInfoMiniType1(
    data: ELKUserInfoMini,
    space: Dp,
    modifier: Modifier,
    actionColor: Long,
    nameColor: Long,
    onClick: ((ELKUserInfoMini, CardItem) -> Unit)?
) {
    val name = data.name
    val role = data.role
    val avatar = data.avatar
    val phone = data.phone
    val actionText = data.actionText
    val actionIcon = data.actionIcon
    val spaceDp = data.yourSpace
    // A missing showClickable counts as clickable; only an explicit false turns it off.
    val showClickable = data.showClickable ?: true
    // A non-null yourSpace from the data overrides the space parameter, so space is only the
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
            UserInfoText(
                text = avatar ?: "",
                modifier = Modifier,
                size = ShimmerDimens.avatarSize,
                textColor = actionColor,
                subText = phone,
            )
            Spacer(modifier = Modifier.size(if (ScreenSizeUtils.isSmallScreen()) ShimmerDimens.spacingSmall else ShimmerDimens.spacingLarge))
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null name is shown as the fixed placeholder text, never as an empty line.
                TextCollection.userInfoDataEcomBlockText(
                    text = name ?: "Пользователь",
                    textColor = nameColor,
                )
                // Without actionText the whole action line, its top spacer and the click handler
                // are left out, so onClick can never fire.
                if (actionText != null) {
                    Spacer(modifier = Modifier.size(ShimmerDimens.spacingSmall))
                    UserInfoTextPhoneEcom(
                        text = actionText,
                        textColor = actionColor,
                        smallText = role,
                        showClickable = showClickable,
                        actionIcon = actionIcon,
                        onClick = { onClick?.invoke(data, it) },
                    )
                }
            }
            Spacer(modifier = Modifier.size(actionIconSize))
        }
    }
}
