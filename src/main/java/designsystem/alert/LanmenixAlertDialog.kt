/*
 * Shows an alert dialog only while visible is true, with a centered title and message and up to
 * two optional buttons. Back-press and outside-tap dismissal are each allowed or blocked by their
 * flag and reported through onDismiss. The button clicks run only their own callbacks and never
 * call onDismiss, so the dialog stays on screen until the caller sets visible to false.
 */
package designsystem.alert

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import app.chat.pharmacist.Typography2
import app.ui.compose.VisibilityUtils
import app.ui2.ButtonColors
import app.ui2.SecondaryButton
import app.price.titleStyle

/**
 * With the defaults, the message and both button labels are empty, which gives a dialog with a
 * title and no buttons.
 */
@Composable
fun LanmenixBaseAlertDialog(
    visible: Boolean,
    title: String,
    message: String = "",
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    primaryText: String = "",
    secondaryText: String = "",
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onDismiss: () -> Unit
) {
    // When visible is false nothing is composed, so the caller hides the dialog by changing this
    // flag, usually inside onDismiss.
    if (visible) {
        AlertDialog(
            onDismissRequest = {
                onDismiss()
            },
            confirmButton = {
                // Buttons are only shown when they have a label
                VisibilityUtils.showIf(
                    visible = primaryText.isNotEmpty()
                ) {
                    // Both buttons use SecondaryButton, and only the colors passed here set the
                    // confirm button apart from the dismiss button.
                    SecondaryButton(
                        text = primaryText,
                        colors = ButtonColors.Primary(),
                        onClick = onPrimaryAction
                    )
                }
            },
            dismissButton = {
                VisibilityUtils.showIf(
                    visible = secondaryText.isNotEmpty()
                ) {
                    // For example, secondaryText "Cancel" with primaryText "" shows only this
                    // button, in the slot for the dismiss button.
                    SecondaryButton(
                        text = secondaryText,
                        colors = ButtonColors.SecondaryColors(),
                        onClick = onSecondaryAction
                    )
                }
            },
            title = {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = Typography2.typography.titleStyle
                )
            },
            text = {
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = Typography2.typography.body2
                )
            },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutside
            )
        )
    }
}
