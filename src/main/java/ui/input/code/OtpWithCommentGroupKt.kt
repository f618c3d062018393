/*
 * Places an OTP input above an optional comment line, centered in a column. The caller owns the
 * text: otpText goes in, and edits come back through onOtpModified. The comment appears only when
 * showComment is true.
 */
package ui.input.code

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.VisibilityUtils

@Composable
fun OtpWithCommentGroup(
    modifier: Modifier = Modifier,
    otpText: String,
    enabled: Boolean = false,
    length: Int = 4,
    comment: String = "",
    showComment: Boolean = false,
    config: ButtonSize = ButtonSize.S,
    onOtpModified: (String, Boolean) -> Unit
) {
    // The caller's modifier goes to the input field, not to this column, so it does not size or
    // place the comment.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // otpText is passed as the field text, and every edit is reported through onOtpModified
        // unchanged.
        OtpInputField(
            modifier = modifier,
            otpText = otpText,
            isError = enabled,
            otpCount = length,
            componentSize = config,
            onOtpModified = onOtpModified
        )

        // Only showComment decides whether the comment is shown, not whether the comment is empty;
        // when shown, it sits 8 dp below the field.
        VisibilityUtils.showIf(showComment) {
            Text(
                modifier = Modifier.padding(top = Dp(8f)),
                text = comment,
                color = ColorTokens.colorPinkLight,
                style = Typography.labelLargeStrong
            )
        }
    }
}
