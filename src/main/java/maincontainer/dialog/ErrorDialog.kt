/*
 * Shows a modal error dialog made of a background image with a close icon and a centred row
 * holding an error icon, title, message and one action button. The whole dialog is passed to
 * VisibilityUtils.showIf together with the visible flag. A single onClick callback serves the
 * dismiss request, the close icon and the button, so the caller handles every way of leaving the
 * same way. Closing depends on the caller setting visible to false in that callback.
 */
package maincontainer.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui2.AppButton
import app.ui2.ButtonSize
import app.ui.compose.VisibilityUtils
import app.ui.compose.noRippleClick as noRippleClickable
import designsystem.R as DesignSystemR
import maincontainer.R
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.chat.pharmacist.Typography2

/**
 * The default onClick does nothing, so without a caller-supplied callback no tap or back press can
 * close the dialog.
 */
@Composable
fun ErrorDialog(visible : Boolean, title : String, message: String, actionText : String, onClick : ()-> Unit = {}) {
    VisibilityUtils.showIf(visible) {
        // The dismiss request reuses onClick, so a back press or a tap outside does the same thing
        // as the button.
        Dialog(
            onDismissRequest = onClick
        ) {
            // The Box stacks its children over the background image, and the 8dp rounded clip
            // applies to that image and the overlay together.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(shape = RoundedCornerShape(8.dp))
            ) {
                // The image sets the dialog's size, at least 300dp wide; the close icon and the
                // centred row are placed on top of it.
                Image(
                    painter = painterResource(R.drawable.error_dialog_image),
                    contentDescription = null,
                    modifier = Modifier.widthIn(min = 300.dp)
                )

                // Close icon in the top end corner
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    // Modifier order matters here: the outer padding places the icon, the 32dp
                    // size is the tap area, and the inner 8dp padding shrinks the drawn icon to 32
                    // - 2×8 = 16dp inside that area.
                    Image(
                        painter = painterResource(DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 16.dp, end = 8.dp)
                            .size(32.dp)
                            .noRippleClickable(onClick = onClick)
                            .padding(8.dp)
                    )
                }

                // The row is centred over the image with 16dp of space on each side.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_error),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 5.dp, end = 7.dp, bottom = 6.dp)
                    )

                    Column {
                        Text(
                            text = title, style = TextStyleHelper.titleStyle(Typography2.typography)
                        )

                        // The line height equals the 14sp font size, so wrapped message lines sit
                        // with no extra spacing.
                        Text(
                            text = message,
                            modifier = Modifier.padding(top = 8.dp),
                            color = ColorTokens.colorTextSecondary,
                            fontSize = 14.sp,
                            fontFamily = TextStyles.getTextStyles(),
                            lineHeight = 14.sp
                        )
                        // Create and configure the button
                        AppButton(
                            modifier = Modifier.padding(top = 8.dp),
                            size = ButtonSize.S,
                            onClick = onClick
                        ) { Text(actionText) }
                    }
                }
            }
        }
    }
}
