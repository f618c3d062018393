/*
 * Draws the SMS code confirmation screen from a SmsConfirmationScreenState and reports user
 * actions back through onEvent as SmsConfirmationEvent values. The state decides which parts
 * appear: the check title, either the countdown or the resend link, the wrong-code error, the
 * change-phone link and a loading spinner. Typed digits are held in a local code variable that is
 * reset whenever state.otpText changes, and every edit is also sent up as OnSmsTextChanged. The
 * toolbar's home button acts directly by popping the activity router's top state, with no event
 * sent.
 */
package auth.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.auth.sms.SmsConfirmationEvent
import app.auth.sms.SmsConfirmationScreenState
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import routing.compose.getActivityRouter
import ui.input.code.OtpInputField
import toolbar.AppToolbar
import app.price.TextStyleHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ScreenContent(
    state: SmsConfirmationScreenState,
    focusRequester: FocusRequester,
    focusManager: SoftwareKeyboardController?,
    onEvent: (SmsConfirmationEvent) -> Unit
) {
    val router = getActivityRouter()
    // Keyed on state.otpText, so code is reset to the new value only when that value changes.
    // Example: if state.otpText goes from "12" to "345", code becomes "345". If it stays "12"
    // while the user types "129", code keeps "129".
    var code by remember(state.otpText) { mutableStateOf(state.otpText) }
    Box(
        modifier = Modifier
            .systemBarsPadding()
            .background(ColorTokens.getColorWhite())
            .fillMaxSize()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppToolbar(
                title = stringResource(StringRes.smsConfirmationTitle),
                showHomeButton = true,
                onHomeClick = {
                    router.popTopState()
                }
            )

            Column(
                modifier = Modifier.padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // showIf adds its content only when the flag is true, so hidden parts take no
                // space in the column.
                showIf(state.isSmsCheckTitleVisible){
                    Text(
                        text = stringResource(StringRes.smsCheckTitle),
                        color = ColorTokens.getColorShadowDark()
                    )
                }

                Text(
                    text = state.phone,
                    modifier = Modifier.padding(top = 52.dp),
                    color = ColorTokens.getColorShadowDark(),
                    style = TextStyleHelper.titleStyle(Typography2.typography)
                )

                // The timer and the resend link share this Box and use opposite conditions, so
                // exactly one of them is shown at a time.
                Box(
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    showIf(state.isTimerVisible){
                        Text(
                            text = state.timerText,
                            color = ColorTokens.getColorShadowDark(),
                            style = TextStyleHelper.captionStyle(Typography2.typography)
                        )
                    }

                    showIf(!state.isTimerVisible) {
                        Text(
                            text = stringResource(StringRes.sendSmsAgain),
                            modifier = Modifier.noRippleClick(onClick = {
                                onEvent(SmsConfirmationEvent.SendSmsAgainClick)
                            }),
                            color = ColorTokens.getColorSecondary(),
                            style = TextStyleHelper.bodyStyle(Typography2.typography)
                        )
                    }
                }

                // The field reads the local code rather than state.otpText, so each keystroke
                // shows at once, without waiting for the state to change.
                OtpInputField(
                    modifier = Modifier
                        .padding(top = 58.dp)
                        .focusRequester(focusRequester),
                    otpText = code,
                    isError = state.isWrongCode,
                    otpCount = state.otpLength,
                    // isComplete is set once the whole code has been entered
                    onOtpModified = { value, isComplete ->
                        code = value
                        onEvent(SmsConfirmationEvent.OnSmsTextChanged(code))
                        if (isComplete) {
                            // The keyboard controller may be null, and in that case the keyboard
                            // stays open. Focus is not cleared here; only the keyboard is hidden.
                            focusManager?.hide()
                        }
                    }
                )

                showIf(state.isWrongCode) {
                    Text(
                        text = stringResource(StringRes.wrongCodeError)
                    )
                }

                // The weighted Spacer takes the column's leftover height, which pushes the
                // change-phone link to the bottom.
                Spacer(modifier = Modifier.weight(1f))

                showIf(state.isChangePhoneVisible) {
                    Text(
                        text = stringResource(StringRes.changePhoneNumber),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .noRippleClick(onClick = {
                                onEvent(SmsConfirmationEvent.ChangePhoneNumberClick)
                            }),
                        color = ColorTokens.getColorSecondary(),
                        style = TextStyleHelper.bodyStyle(Typography2.typography)
                    )
                }
            }
        }

        // Placed after the Column in the same Box, so the spinner is drawn over the content, at
        // the Box's default top-start position.
        showIf(state.isLoading) {
            CircularProgressIndicator()
        }
    }
}
