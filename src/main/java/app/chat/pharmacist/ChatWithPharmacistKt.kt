/*
 * Draws a rounded, gradient-filled banner split into two equal-width halves: a title on the left,
 * and on the right an icon with a message above a small primary button. The caller's onClick is
 * attached both to the whole box, with no ripple, and to the button, so a tap on either runs the
 * same action. The icon is requested through the injected image loader and drawn by AsyncImage.
 */
package app.chat.pharmacist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.image.ImageLoader2 as ImageLoaderCompose
import app.resources2.R
import app.ui.compose.noRippleClick as clickWithoutRipple
import app.ui.compose.withTestId as withTestTag
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.ui2.AppButton
import coil.compose.AsyncImage
import app.chat.pharmacist.Typography as LanmenixTypography

/**
 * Clickable gradient banner inviting the user to chat with a pharmacist, with an action button.
 */
@Composable
fun ChatWithPharmacist(
    title: String,
    message: String,
    buttonText: String,
    modifier: Modifier = Modifier,
    imageLoaderCompose: ImageLoaderCompose,
    onClick: () -> Unit,
) {
    // The gradient lists the middle colour twice, so the four colours sit evenly at 0, 1/3, 2/3
    // and 1 and the middle tone stays flat across the central third. The shape rounds only the
    // painted background, while the click modifier still covers the box's full bounds.
    Box(
        modifier =
            modifier
                .withTestTag("chatBoxContainer")
                .fillMaxWidth()
                .background(
                    Brush.linearGradient(
                        listOf(
                            GradientStartColor,
                            GradientMiddleColor,
                            GradientMiddleColor,
                            GradientEndColor,
                        ),
                    ),
                    shape = RoundedCornerShape(16.dp),
                ).clickWithoutRipple { onClick() },
    ) {
        // Centring vertically keeps the single title aligned with the middle of the taller
        // right-hand column.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both children of this row take weight 1f, so they share the width equally after
            // padding. The title's 24/16 horizontal padding mirrors the column's 16/24.
            Text(
                text = title,
                modifier =
                    Modifier
                        .padding(start = 24.dp, end = 16.dp)
                        .weight(1f),
                style = LanmenixTypography.titleMedium.copy(color = PrimaryTextColor),
            )
            // Only this column has vertical padding, so the banner's height comes from it whenever
            // it is taller than the title.
            Column(
                modifier =
                    Modifier
                        .padding(start = 16.dp, end = 24.dp)
                        .padding(top = 18.dp, bottom = 20.dp)
                        .weight(1f),
            ) {
                Row {
                    // A null content description marks the icon as decorative for accessibility
                    // services.
                    AsyncImage(
                        model = imageLoaderCompose.load(R.drawable.ic_chat_with_pharmacist),
                        contentDescription = null,
                    )
                    Text(
                        text = message,
                        modifier = Modifier.padding(start = 6.dp),
                        style = LanmenixTypography.bodyMedium.copy(color = PrimaryTextColor),
                    )
                }
                // The button receives the same onClick lambda as the surrounding box, not a
                // separate action.
                AppButton(
                    modifier = Modifier.padding(top = 19.dp),
                    size = ButtonSize.S,
                    colors = ButtonColors.Primary(),
                    onClick = onClick,
                ) {
                    // copy keeps the button text style and replaces only its colour.
                    Text(
                        text = buttonText,
                        style = LanmenixTypography.buttonText.copy(color = ButtonTextColor),
                    )
                }
            }
        }
    }
}
