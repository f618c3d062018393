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
import buttons.EaptekaButton
import events.Event
import kotlinx.parcelize.Parcelize
import modifiers.testTag
import navigation.currentResultBuffer
import navigation.currentRouter
import org.koin.core.parameter.parametersOf
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState
import cafe.adriel.voyager.koin.koinScreenModel
import app.ui.input.LanmenixTextField

@Parcelize
class EnvironmentDetailsDialogScreen(
    private val server: EnvironmentViewState?
) : ParcelableScreen {

    @Composable
    override fun Content() {
        // The server passed to the screen, possibly null, is forwarded to the model's constructor;
        // it is parcelized with the screen, so it survives recreation.
        val viewModel = koinScreenModel<EnvironmentDetailsScreenModel> {
            parametersOf(server)
        }

        val uiState by viewModel.state.collectAsStateWithLifecycle()

        val resultBuffer = currentResultBuffer()
        val router = currentRouter()

        EaptekaBottomSheetContent(
            title = stringResource(viewModel.strings.environmentEdit),
        ) {
            // An empty error text is passed when the domain is valid; the invalid case reuses the
            // field's own label text as its error.
            val domainError = if (uiState.validation.isDomainInvalid) {
                stringResource(StringRes.domain)
            } else {
                ""
            }
            val domainText = uiState.environment.domain

            LanmenixTextField(
                value = domainText,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("domain_edit_text"),
                onValueChange = viewModel::onDomainTextChanged,
                label = stringResource(StringRes.domain),
                errorText = domainError,
            )

            // Zero or negative ports show as an empty field, as does null; for example port 0
            // displays "" and port 8080 displays "8080".
            val portValue = uiState.environment.port?.let { port ->
                if (port <= 0) "" else port.toString()
            }.orEmpty()

            LanmenixTextField(
                value = portValue,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("port_edit_text"),
                onValueChange = viewModel::onPortChanged,
                label = stringResource(StringRes.port),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            )

            // Save and delete only call into the model; closing happens solely in the event
            // collector below.
            EaptekaButton(
                text = stringResource(viewModel.strings.save),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .testTag("save_button"),
                enabled = uiState.isSaveEnabled,
                onClick = { viewModel.onSaveClick() },
            )

            EaptekaButton(
                text = stringResource(viewModel.strings.delete),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("delete_button"),
                colors = ButtonColors.SecondaryColors(),
                enabled = uiState.isDeleteEnabled,
                onClick = { viewModel.onDeleteClick() },
            )

            // Publish each edit result under its key, then close the sheet.
            val events = viewModel.events
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the events flow, so the collector restarts only if the model hands out a
            // different flow; repeatOnLifecycle stops collecting below STARTED and resumes on
            // return.
            LaunchedEffect(events) {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // getContentIfNotHandled lets each result through once, so a replayed or
                    // re-collected event neither publishes twice nor closes the sheet a second
                    // time.
                    events.collect { event ->
                        event?.getContentIfNotHandled()?.let { result ->
                            resultBuffer
                                .channel(EnvironmentDetailsIntent::class.java.name, "key_environment_edit")
                                .offer(Event(result))
                            // Close only after offering the result, so the previous screen finds
                            // it in the buffer under the same class-name and key pair it reads
                            // from.
                            router.close()
                        }
                    }
                }
            }
        }
    }
}
