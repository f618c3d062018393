package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import l0.w3_2
import sid.sdk.auth.R

@Composable
fun UserInfoTextPhoneEcom(
    textPhone: String,
    modifier: Modifier = Modifier,
    textColor: Color = k2.s1_2.b.a(),
    label: String? = null,
    enabled: Boolean = true,
    onClickAction: ClickAction? = null,
    onClick: ((ClickAction) -> Unit)? = null,
) {
    // Clicks are handled by the whole row without a visual indication.
    Row(
        modifier = l0.d2_2.d(modifier, IntrinsicSize.Max)
            .composed(
                factory = ClickableWithoutIndicatorModifier7(onClick, onClickAction)
                    as @Composable Modifier.() -> Modifier,
            ),
        horizontalArrangement = l0.j_2.a.i(),
        verticalAlignment = d2.e_2.a.i(),
    ) {
        // The label image and its spacer appear only when a label is given.
        label?.let {
            AsyncImageWithCache(
                label,
                null,
                w3_2.i(w3_2.x(Modifier, Dimens.labelImageWidth), Dimens.labelImageHeight),
                contentScale = a3.i_2.a.b(),
            )
            Spacer(w3_2.s(Modifier, Dimens.labelImageSpacing))
        }
        // Without a click action the phone is shown in the default text color
        val phoneColor = if (onClickAction == null) Color.defaultPhoneTextColor() else textColor
        webViewRepeatDescriptionText(
            textPhone,
            Modifier.weight(1f),
            phoneColor,
            x3.j_2.b.a(),
            Dimens.phoneTextSize,
        )
        // The arrow shows only when the row is really actionable: both callbacks present and
        // enabled is true. The arrow still uses textColor even when the phone text does not.
        if (onClick != null && onClickAction != null && enabled) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = stringResource(R.string.sid_user_info_image_description),
                modifier = w3_2.s(Modifier, Dimens.arrowIconSize),
                colorFilter = ColorFilter.tint(textColor),
            )
        }
    }
}
