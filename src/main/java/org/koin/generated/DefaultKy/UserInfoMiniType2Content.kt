package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Needs a ColumnScope receiver; unlike type 1, the avatar uses nameColor and there is no spacer
 * above the action line or after the row.
 */
@Composable
fun ColumnScope.UserInfoMiniType2Content(
    data: ELKUserInfoMini,
    avatar: String?,
    subText: String?,
    nameColor: Long,
    name: String?,
    role: String?,
    actionText: String?,
    actionColor: Long,
    showClickable: Boolean,
    actionIcon: CardItem?,
    onClick: ((ELKUserInfoMini, CardItem) -> Unit)?,
) {
    Row(
        modifier = Modifier
            .padding(
                start = ShimmerDimens.contentPadding,
                top = ShimmerDimens.contentPadding,
                end = ShimmerDimens.contentPaddingEnd,
                bottom = ShimmerDimens.contentPadding,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        UserInfoText(
            text = avatar ?: "",
            modifier = Modifier,
            size = ShimmerDimens.avatarSize,
            textColor = nameColor,
            subText = subText,
        )
        Spacer(modifier = Modifier.size(if (ScreenSizeUtils.isSmallScreen()) ShimmerDimens.spacingSmall else ShimmerDimens.spacingLarge))
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            TextCollection.userInfoDataType2BlockText(
                text = name ?: "Пользователь",
                textColor = nameColor,
            )
            // Without actionText no action line is drawn and onClick is never called.
            if (actionText != null) {
                UserInfoTextPhoneType2(
                    text = actionText,
                    textColor = actionColor,
                    smallText = role,
                    showClickable = showClickable,
                    actionIcon = actionIcon,
                    onClick = { onClick?.invoke(data, it) },
                )
            }
        }
    }
}
