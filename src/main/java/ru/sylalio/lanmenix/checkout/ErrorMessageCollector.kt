/*
 * Turns one-shot UiState events into snackbar messages on the fragment.
 */
package ru.sylalio.lanmenix.checkout

import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import app.resources2.StringRes
import snackbar.showMessage
import app.state4.UiState

internal class ErrorMessageCollector(private val fragment: CheckoutOrderFragment) :
    FlowCollector<EventWrapper<*>?> {
    override suspend fun emit(value: EventWrapper<*>?) =
        handleUiState(value)

    private fun handleUiState(uiState: EventWrapper<*>?) {
        uiState?.getContentIfNotHandled()?.let { message ->
            when (message as UiState) {
                UiState.Error -> fragment.getString(StringRes.errorMessage)
                UiState.Empty -> return@let

            }.also { showedMessage ->
                fragment.showMessage(text = showedMessage)
            }
        }
    }
}
