/*
 * Draws the cart block for an order that another person receives, from the CartPricingContract
 * session collected with lifecycle awareness. The switch shows on exactly when the state is
 * ToggleState.ToggleOn. Any change sends RecipientIntent.Refresh rather than the new value,
 * leaving the model to flip the state. While on, the name and phone fields appear as their
 * visibility flags allow, send each keystroke as an intent and show error colouring when a
 * validation error is set.
 */
package recipient

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cart.presenter.CartPricingContract
import ru.sylalio.lanmenix.R
import ui.toggle.RecipientIntent
import ui.toggle.ToggleState

/**
 * The cart's "another person receives the order" block: the switch turns it on and off
 * ([RecipientIntent.Refresh]); while on, the recipient's name and phone are typed in.
 */
@Composable
fun RecipientComponent(modifier: Modifier = Modifier, viewModel: CartPricingContract) {
    val state by viewModel.session.collectAsStateWithLifecycle()
    Column(modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.another_recipient_title), Modifier.weight(1f))
            // The boolean passed to onCheckedChange is ignored, so the switch moves only once the
            // model emits a new state.
            Switch(checked = state is ToggleState.ToggleOn, onCheckedChange = { viewModel.attach(RecipientIntent.Refresh) })
        }
        (state as? ToggleState.ToggleOn)?.let { on ->
            if (on.fullNameVisible) OutlinedTextField(
                value = on.fullName,
                onValueChange = { viewModel.attach(RecipientIntent.FullNameChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.nameLabel)) },
                isError = on.fullNameValidationError != null,
            )
            // The fields are controlled: typed text, here read from phoneModel, appears only after
            // the model echoes it back in a new state.
            if (on.phoneVisible) OutlinedTextField(
                value = on.phoneModel.phone,
                onValueChange = { viewModel.attach(RecipientIntent.PhoneChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.phoneLabel)) },
                isError = on.phoneValidationError != null,
            )
        }
    }
}
