/*
 * Renders the bonus-programme registration form from a BonusesRegistrationState and turns every
 * user gesture into a BonusesRegistrationAction passed to onAction, keeping no state of its own. A
 * toolbar, header texts, the user-data fields and two buttons are stacked in one column inside a
 * Box, so any later child of the Box draws over that column. Field values and error texts come
 * only from the state. Typed text therefore appears only after the action handler stores it and
 * the screen recomposes with the new state.
 */
package bonuses.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.torvolia.BonusesRegistrationAction
import app.torvolia.BonusesRegistrationState
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils
import app.ui.input.LanmenixTextField
import toolbar.AppToolbar
import app.ui2.AppButton
import ru.sylalio.lanmenix.core.model.enums.NetworkErrorMessageType

/**
 * Stateless: the caller owns the state and must pass the updated state back after each action, or
 * edits in the text fields will not show.
 */
@Composable
fun BonusesRegistrationScreen(
    state: BonusesRegistrationState,
    onAction: (BonusesRegistrationAction) -> Unit
) {
    Box(
        modifier = Modifier
            .background(ColorTokens.colorWhite)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The toolbar's menu button serves as the help entry and sends OpenHelp. The home
            // button is hidden, so leaving the screen goes through the Back button below.
            AppToolbar(
                title = stringResource(StringRes.toolbarTitle),
                showHomeButton = false,
                showMenu = true,
                onMenuClick = { onAction(BonusesRegistrationAction.OpenHelp) }
            )
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(StringRes.headerTitle),
                color = ColorTokens.colorTextPrimary,
                fontSize = 20.sp,
                fontFamily = TextStyles.getTextStyles(),
            )
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = stringResource(StringRes.headerDescription),
                color = ColorTokens.colorTextPrimary,
                fontSize = 14.sp,
                fontFamily = TextStyles.getTextStyles(),
            )
            // Declared on ColumnScope, so its texts and fields are placed directly in this column,
            // between the header and the buttons.
            BonusesUserData(state, onAction)
            // Enabled only while the view model reports the whole form valid and nothing is
            // loading, so SubmitClick is not sent from a disabled button.
            AppButton(
                modifier = Modifier
                    .padding(top = 16.dp),
                enabled = state.isRegisterButtonEnabled && !state.isLoading,
                onClick = {
                    onAction(BonusesRegistrationAction.SubmitClick)
                }
            ) { Text(stringResource(StringRes.registerButton)) }
            // Unlike the register button, Back has no enabled condition and stays clickable while
            // a request is loading.
            AppButton(
                modifier = Modifier
                    .padding(top = 16.dp),
                onClick = {
                    onAction(BonusesRegistrationAction.BackClick)
                }
            ) { Text(stringResource(StringRes.backButton)) }
        }
        VisibilityUtils.showIf(state.isLoading) {

        }
    }
}

@Composable
private fun ColumnScope.BonusesUserData(
    state: BonusesRegistrationState,
    onAction: (BonusesRegistrationAction) -> Unit
) {
    // The phone is shown as read-only text. No action changes it, and the view model fills it from
    // the stored profile.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        text = stringResource(StringRes.phoneLabel),
        color = ColorTokens.colorSuccess,
        fontSize = 14.sp,
    )
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        text = state.phone,
        color = ColorTokens.colorTextPrimary,
        fontSize = 14.sp,
    )
    // supportingText shows the name validator's message, and an empty string means the name
    // passed.
    LanmenixTextField(
        value = state.name,
        onValueChange = {
            onAction(BonusesRegistrationAction.NameChanged(it))
        },
        modifier = Modifier
            .padding(top = 16.dp),
        label = stringResource(StringRes.nameLabel),
        supportingText = state.nameValidationErrorText,
    )
    // The local format error takes precedence over the server answer: a malformed address shows
    // emailInvalidError even when state.error is Email. The server's Email error shows only for a
    // well-formed address. Because EmailChanged resets error to null, that message disappears on
    // the next keystroke. Otherwise the empty string leaves the field without a message.
    val emailError = when {
        !state.isEmailValid -> stringResource(StringRes.emailInvalidError)
        state.error == NetworkErrorMessageType.Email -> stringResource(StringRes.emailServerError)
        else -> ""
    }
    LanmenixTextField(
        value = state.email,
        onValueChange = {
            onAction(BonusesRegistrationAction.EmailChanged(it))
        },
        modifier = Modifier
            .padding(top = 16.dp),
        label = stringResource(StringRes.emailLabel),
        supportingText = emailError,
    )
}
