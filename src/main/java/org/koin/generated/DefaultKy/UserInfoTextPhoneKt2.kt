/*
 * Draws one horizontal row: an optional image loaded from title, the phone text, and an optional
 * trailing arrow. Tapping anywhere on the row calls onClick with clickAction only when both are
 * non-null, and no ripple is shown. The arrow appears only when onClick and clickAction are set
 * and isClickable is true; isClickable does not gate the tap itself. The text color switches to
 * textColor only when a click action exists.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import sid.sdk.auth.R

@Composable
fun UserInfoTextPhoneType2(
    textPhone: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    title: String? = null,
    isClickable: Boolean = true,
    clickAction: CardItem? = null,
    onClick: ((CardItem) -> Unit)? = null,
) {
    // IntrinsicSize.Max gives the row the tallest child's maximum intrinsic height, so the image,
    // text and arrow line up in one shared height. composed keeps one remembered interaction
    // source at each place the modifier is used.
    Row(
        modifier = modifier.height(IntrinsicSize.Max)
            .composed {
                // Click handling without a ripple indication
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // With a null clickAction or a null onClick, the tap is still consumed but
                    // nothing is called.
                    if (clickAction != null) {
                        onClick?.invoke(clickAction)
                    }
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The title string is used as the image model. The spacer is added only together with the
        // image, so without a title the text starts at the row's edge.
        if (title != null) {
            AsyncImageWithCache(
                model = title,
                contentDescription = "",
                modifier = Modifier.height(UserInfoDimens.icon).requiredWidth(UserInfoDimens.iconWidth),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.width(UserInfoDimens.badge))
        }

        // A weight with fill set to false lets the text take at most the leftover width, so long
        // numbers shrink to fit before the arrow while short ones keep the arrow right after the
        // text.
        UserInfoType2Text(
            modifier = Modifier.weight(1f, false),
            text = textPhone,
            // Without a click action the phone is shown in the default text color
            color = if (clickAction == null) Color.textColor else textColor,
            textAlign = TextAlign.Left,
            fontSize = UserInfoDimens.phoneText,
        )

        // The arrow is tinted with textColor so it matches the phone text whenever it is drawn.
        if (onClick != null) {
            if (clickAction != null && isClickable) {
                Image(
                    modifier = Modifier.width(UserInfoDimens.rightIcon),
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = stringResource(id = R.string.sid_user_info_image_description),
                    colorFilter = ColorFilter.tint(textColor),
                )
            }
        }
    }
}
