/*
 * Draws one row of user info: an optional label image, the phone text filling the remaining width,
 * and a trailing arrow when the row can act. When the row is enabled, a click hands the CardItem
 * to the handler. The arrow and the text color both depend on whether that CardItem and the
 * handler are present, so a row without them looks and behaves like plain text.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import sid.sdk.auth.R

@Composable
fun UserInfoTextPhoneEcom(
    textPhone: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    label: String? = null,
    enabled: Boolean = true,
    onClickAction: CardItem? = null,
    onClick: ((CardItem) -> Unit)? = null,
) {
    // IntrinsicSize.Max sets the row's height to the largest intrinsic height among its children,
    // so the image, text and arrow share one height.
    Row(
        modifier = modifier.height(IntrinsicSize.Max)
            .composed {
                // With indication set to null, taps show no ripple. With enabled set to false, the
                // click is turned off entirely.
                Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, enabled = enabled) {
                    // A click with no CardItem does nothing, even when a handler is set.
                    if (onClickAction != null) onClick?.invoke(onClickAction)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        label?.let {
            // The label string is passed as the image source with an empty content description,
            // and a fixed gap follows it before the phone text.
            AsyncImageWithCache(
                label,
                "",
                Modifier.width(Dimens.labelImageWidth).height(Dimens.labelImageHeight),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.size(Dimens.labelImageSpacing))
        }
        // Without a click action the phone is shown in the default text color
        val phoneColor = if (onClickAction == null) Color.textColor else textColor
        // weight(1f) gives the text all of the leftover width, which pushes the arrow to the end
        // of the row.
        UserInfoPhoneEcomText(
            textPhone,
            Modifier.weight(1f),
            phoneColor,
            TextAlign.Left,
            Dimens.phoneTextSize,
        )
        // The arrow appears only when a click would act: a handler and a CardItem are both set and
        // the row is enabled. For example, enabled set to false hides the arrow even when both are
        // set.
        if (onClick != null && onClickAction != null && enabled) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = stringResource(R.string.sid_user_info_image_description),
                modifier = Modifier.size(Dimens.arrowIconSize),
                colorFilter = ColorFilter.tint(textColor),
            )
        }
    }
}
