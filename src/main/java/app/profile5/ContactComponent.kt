/*
 * Shows a contact section: a header row with an icon and a title, then, only in the InputExpected
 * state, a full-name field and an email field. State comes from the store's stateFlow. User input
 * goes back to the store as ContactAction values through onAction. Each new state the store emits
 * recomposes this screen. Fields never hold their own text, so what the user sees is always the
 * last state the store published.
 */
package app.profile5

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.koinScreenModel
import cart.presenter.editableTextWithError
import app.resources2.R
import app.ui.compose.AppTypography
import app.ui.compose.colorDisabled
import errors.emailErrorRes
import errors.fullNameErrorRes
import mvi.ContactAction
import mvi.ContactState
import widgets.ShowWhen

@Composable
public fun Content(
    modifier: Modifier = Modifier,
    store: ContactStore = koinScreenModel<ContactDataModel>(),
) {
    // Collection is tied to the lifecycle, and state keeps the last emitted value while collection
    // is paused.
    val state by store.stateFlow.collectAsStateWithLifecycle()

    Box(
        modifier = modifier
            .background(Color.Unspecified)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(R.drawable.ic_contact), contentDescription = "")
                // weight(1f) gives the title all the row width the icon leaves.
                Text(
                    modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                    text = stringResource(R.string.contact_title),
                    style = AppTypography.titleSmall,
                    color = colorDisabled,
                )
            }

            // In the Initial state nothing is drawn below the header.
            when (state) {
                ContactState.Initial -> {}
                is ContactState.InputExpected -> {
                    // state is a delegated property, so it cannot be smart-cast
                    val inputState = state as ContactState.InputExpected
                    Column(
                        modifier = Modifier
                            .padding(top = 16.dp)
                    ) {
                        // The full-name field is composed only inside ShowWhen, which is driven by
                        // the showFullName flag.
                        ShowWhen(inputState.showFullName) {
                            // If fullNameError is null, errorText is null; otherwise the error is
                            // mapped to a string resource id and then resolved to text.
                            editableTextWithError(
                                text = inputState.fullName,
                                errorText = inputState.fullNameError?.let { fullNameErrorRes(it) }?.let { stringResource(it) },
                                isFocused = inputState.isFilled,
                                placeholder = stringResource(R.string.contact_full_name_hint),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                                onClick = {
                                    if (!inputState.isFilled) {
                                        // A click sends FieldClicked only while isFilled is false,
                                        // so taps on a filled field send no action.
                                        store.onAction(ContactAction.FieldClicked(ContactAction.Field.FIO))
                                    }
                                },
                                onChange = { store.onAction(ContactAction.FullNameChangedAction(it)) },
                            )
                        }
                        ShowWhen(inputState.showEmail) {
                            // The email field mirrors the full-name field but uses the email
                            // keyboard, an 8dp top gap, and isEmailFilled.
                            editableTextWithError(
                                modifier = Modifier.padding(top = 8.dp),
                                text = inputState.email,
                                errorText = inputState.emailError?.let { emailErrorRes(it) }?.let { stringResource(it) },
                                isFocused = inputState.isEmailFilled,
                                placeholder = stringResource(R.string.contact_email_hint),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                                onClick = {
                                    if (!inputState.isEmailFilled){
                                        // The same gate as for full name applies here: clicks are
                                        // forwarded only while isEmailFilled is false.
                                        store.onAction(ContactAction.FieldClicked(ContactAction.Field.EMAIL))
                                    }
                                },
                                onChange = { store.onAction(ContactAction.EmailChangedAction(it)) },
                            )
                        }
                    }
                }
            }
        }
    }
}
