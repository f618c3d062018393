/*
 * Draws the frame of the subscription bottom sheet around caller-supplied content, in one of two
 * layouts picked by isExpanded. The expanded layout puts a drag handle, the title and a close icon
 * over a full-width background image, with the content below in its own padded box. The collapsed
 * layout puts a drag handle above a row of back icon, title and close icon, with the content
 * directly beneath. The close icon calls onAdditionalInfoClick in both layouts, but onDismiss is
 * reachable only through the collapsed layout's back icon.
 */
package cart.subscription.bottomsheet

import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.ui.compose.noRippleClick as appClickable
import navigation.rememberCloseAction
import app.resources2.DrawableIds
import app.resources2.StringRes
import androidx.compose.foundation.shape.CircleShape
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.colorIconTint
import app.chat.pharmacist.Typography2
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier goes only on the outer Column; every inner element starts from a fresh
 * Modifier, so sizing or padding passed in never reaches the header or the icons.
 */
@Composable
fun SubscriptionBottomSheetContent(
    modifier: Modifier = Modifier,
    isExpanded: Boolean = true,
    title: String = "",
    onAdditionalInfoClick: () -> Unit = rememberCloseAction(),
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    if (isExpanded) {
        // navigationBarsPadding keeps the bottom of the sheet clear of the system navigation bar,
        // and the collapsed branch applies it the same way.
        Column(
            modifier = modifier.navigationBarsPadding()
                .fillMaxWidth(),
        ) {
            // Header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .paint(
                        painter = painterResource(DrawableIds.headerBackground),
                        contentScale = ContentScale.FillWidth,
                    ),
            ) {
                // Drag handle
                HorizontalDivider(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.TopCenter)
                        .width(48.dp),
                    thickness = 2.dp,
                    color = ColorTokens.colorInfo,
                )

                // The 48dp top padding puts the title below the drag handle, which sits 8dp from
                // the top. The 200dp maximum width makes a long title wrap on the left instead of
                // stretching across the header toward the close icon.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 48.dp)
                        .sizeIn(maxWidth = 200.dp)
                        .align(Alignment.TopStart),
                    color = ColorTokens.colorWhite,
                    style = TextStyleHelper.textStyle(Typography2.typography),
                )

                // Modifier order sets the touch area: the click handler wraps the 16dp paddings,
                // so the tappable region is 64dp wide by 48dp tall (16 + 32 + 16 by 16 + 32). The
                // white circle is 32dp, and the icon inside it is 24dp after the 4dp inset.
                Icon(
                    painter = painterResource(DrawableIds.close),
                    contentDescription = stringResource(StringRes.close),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .appClickable(onClick = { onAdditionalInfoClick() })
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .background(ColorTokens.colorWhite, CircleShape)
                        .size(32.dp)
                        .padding(4.dp),
                    tint = colorIconTint,
                )
            }
            // This box sits outside the header Box, so the header background image does not extend
            // behind the content.
            Box(
                modifier = Modifier
                    .padding(PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)),
            ) {
                content() //这里注入页面特定内容
            }
        }


    } else {
        // Here the padding is on the Column itself, so the handle, the header row and the content
        // share the same 16dp side inset instead of the content getting its own padded box.
        Column(
            modifier = modifier.navigationBarsPadding()
                .fillMaxWidth()
                .padding(PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)),
        ) {
            // Drag handle
            HorizontalDivider(
                modifier = Modifier
                    .width(48.dp)
                    .align(Alignment.CenterHorizontally),
                thickness = 2.dp,
                color = ColorTokens.colorInfo,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaddingValues(top = 16.dp, bottom = 16.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The click area includes the 16dp end padding, making the back target 40dp wide
                // by 24dp tall; that padding also spaces the icon from the title.
                Icon(
                    painter = painterResource(DrawableIds.back),
                    contentDescription = stringResource(StringRes.back),
                    modifier = Modifier
                        .appClickable(onClick = { onDismiss() })
                        .padding(end = 16.dp)
                        .size(24.dp),
                    tint = colorIconTint,
                )

                // weight(1f) gives the title all the width left after the two icons, which pushes
                // the close icon to the end of the row.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = ColorTokens.colorOnBackground,
                    style = TextStyleHelper.textStyle(Typography2.typography),
                )

                // This uses the same click and padding order as the expanded close icon but with
                // only start padding, giving a 48dp by 32dp tappable area around a 32dp circle.
                Icon(
                    painter = painterResource(DrawableIds.close),
                    contentDescription = stringResource(StringRes.close),
                    modifier = Modifier
                        .appClickable(onClick = { onAdditionalInfoClick() })
                        .padding(start = 16.dp)
                        .background(ColorTokens.colorBackgroundAlt, CircleShape)
                        .size(32.dp)
                        .padding(4.dp),
                    tint = colorIconTint,
                )
            }
            content()
        }
    }

}
