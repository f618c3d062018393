/*
 * Shows a bottom-sheet form for editing one environment's domain and port. A screen model built
 * from the passed-in environment backs the form. The form renders the model's view state and sends
 * each field change and button press back to the model. It also watches the model's effects: each
 * effect with content is pushed into the shared result buffer under a fixed key, and then the
 * sheet is popped, so the opener receives the outcome after the sheet closes.
 */
package ru.sylalio.lanmenix.secret.ui.environments.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.EaptekaBottomSheetContent
import app.ui2.ButtonColors
import button.AppTextButton
import events.Event
import kotlinx.parcelize.Parcelize
import androidx.compose.ui.platform.testTag
import navigation.currentResultBuffer
import routing.getLocalBottomSheetState
import app.environment.details.EnvironmentDetailsIntent
import app.environment.details.EnvironmentDetailsViewModel as EnvironmentDetailsScreenModel
import ru.sylalio.lanmenix.R
import org.koin.core.parameter.parametersOf
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState
import screenmodel.rememberKoinScreenModel as koinScreenModel
import app.ui.input.LanmenixTextField

/**
 * Parcelable so the screen, with its possibly null environment, can be saved and restored with
 * navigation state.
 */
@Parcelize
class EnvironmentDetailsDialogScreen(
    private val server: EnvironmentViewState?
) : ParcelableScreen {

    @Composable
    override fun Content() {
        // parametersOf hands server, null included, to the model's Koin definition, so the model
        // starts from the environment being edited.
        val viewModel = koinScreenModel<EnvironmentDetailsScreenModel> {
            parametersOf(server)
        }

        // Collected with lifecycle awareness, so the form stops receiving state updates while the
        // lifecycle is below STARTED.
        val uiState by viewModel.viewState.collectAsStateWithLifecycle()

        val resultBuffer = currentResultBuffer()
        val router = getLocalBottomSheetState()

        EaptekaBottomSheetContent(
            title = stringResource(R.string.environmentEdit),
        ) {
            // A valid domain gets an empty supporting text; an invalid one shows the domain label
            // string as its message.
            val domainError = if (uiState.inputError.isDomainError) {
                stringResource(StringRes.domain)
            } else {
                ""
            }
            val domainText = uiState.environmentViewState.domain

            LanmenixTextField(
                value = domainText,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("domain_edit_text"),
                onValueChange = viewModel::onDomainChanged,
                label = stringResource(StringRes.domain),
                supportingText = domainError,
            )

            // Null and non-positive ports show an empty field, so 0 renders as "" while 8080
            // renders as "8080".
            val portValue = uiState.environmentViewState.port?.let { port ->
                if (port <= 0) "" else port.toString()
            }.orEmpty()

            LanmenixTextField(
                value = portValue,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("port_edit_text"),
                onValueChange = viewModel::onPortChanged,
                label = stringResource(StringRes.port),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            )

            AppTextButton(
                text = stringResource(R.string.save),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .testTag("save_button"),
                enabled = uiState.saveButtonEnabled,
                onClick = { viewModel.save() },
            )

            AppTextButton(
                text = stringResource(R.string.delete),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("delete_button"),
                colors = ButtonColors.SecondaryColors(),
                enabled = uiState.deleteButtonEnabled,
                onClick = { viewModel.delete() },
            )

            // Publish each edit result under its key, then close the sheet.
            val events = viewModel.effects
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the effects object, so collection restarts only if the model exposes a
            // different one; repeatOnLifecycle cancels collection below STARTED and restarts it on
            // return.
            LaunchedEffect(events) {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Null events, and events whose getContentIfNotHandled gives null, are
                    // skipped: nothing is emitted and the sheet stays open.
                    events.collect { event ->
                        event?.getContentIfNotHandled()?.let { result ->
                            resultBuffer
                                .getResultFlow<EnvironmentDetailsIntent>(EnvironmentDetailsIntent::class.java.name, "key_environment_edit")
                                .tryEmit(Event(result))
                            // Emitting before popping puts the result in the buffer before this
                            // screen leaves the stack.
                            router.pop()
                        }
                    }
                }
            }
        }
    }
}
