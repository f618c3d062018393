/*
 * Lays out a padded row: a round profile image, a gap that shrinks on small screens, then a column
 * with the name and, only when actionText is non-null, an action line that may or may not be
 * clickable. The caller passes in every value already taken from data. data itself is only handed
 * back through onClick, together with the CardItem the action line reports. As a ColumnScope
 * extension it must be called inside a Column.
 */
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.UserInfoMiniType2Content(
    data: ELKUserInfoMini,
    avatar: String?,
    subText: String?,
    nameColor: Color,
    name: String?,
    role: String?,
    actionText: String?,
    actionColor: Color,
    showClickable: Boolean,
    actionIcon: CardItem?,
    onClick: ((ELKUserInfoMini, CardItem) -> Unit)?,
) {
    Row(
        modifier = Modifier
            .padding(
                start = ShimmerDimens.contentPadding.dp,
                top = ShimmerDimens.contentPadding.dp,
                end = ShimmerDimens.contentPaddingEnd.dp,
                bottom = ShimmerDimens.contentPadding.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ProfileImageEcom(
            link = avatar ?: "",
            baseModifier = Modifier,
            size = ShimmerDimens.avatarSize.dp,
            circleImageColor = nameColor,
            text = subText,
        )
        // Modifier.size sets width and height to the same value, so this gap is square.
        Spacer(modifier = Modifier.size(if (isSmallScreen()) ShimmerDimens.spacingSmall.dp else ShimmerDimens.spacingLarge.dp))
        // weight(1f) gives the text the width left over after the image and the gap, and align
        // centers it vertically even though the row aligns Top.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null name shows a fixed fallback label.
            UserInfoDataType2BlockText(
                text = name ?: "Пользователь",
                color = nameColor,
            )
            if (actionText != null) {
                // If onClick is null, taps on the action line do nothing.
                UserInfoTextPhoneType2(
                    textPhone = actionText,
                    textColor = actionColor,
                    title = role,
                    isClickable = showClickable,
                    clickAction = actionIcon,
                    onClick = { onClick?.invoke(data, it) },
                )
            }
        }
    }
}
