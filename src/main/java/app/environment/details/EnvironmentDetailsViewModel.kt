/*
 * Holds the draft of one environment, starting from the given one or from an empty default. Each
 * input handler copies the current draft and error flags and rebuilds the whole state in
 * updateState. save and delete leave the state alone and emit a one-off intent on effects instead.
 * Whether an environment was passed in decides between create and edit, or between delete and no
 * change.
 */
package app.environment.details

import app.mvi.ScopedDelegate
import app.ui.createBuffer
import events.EventWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState

class EnvironmentDetailsViewModel(
    private val environment: EnvironmentViewState?
) : ScopedDelegate {

    /**
     * This is fixed at construction: a null environment means a new entry is being created.
     */
    val mode = if (environment == null) EditMode.CREATE else EditMode.EDIT

    private val state = MutableStateFlow(
        EnvironmentDetailsViewState(
            environmentViewState = environment ?: EnvironmentViewState(),
            deleteButtonEnabled = environment != null
        )
    )

    private val actions = createBuffer<EventWrapper<EnvironmentDetailsIntent>>()

    val viewState = state.asStateFlow()

    val effects = actions.asSharedFlow()

    private fun isDomainValid(domain: String): Boolean {

        // matches needs the whole string to be letters, digits, dots or hyphens. "my-host.local"
        // passes, while "" or "a b" fails.
        val regex = "[a-zA-Z0-9.-]+".toRegex()

        return regex.matches(input = domain)
    }

    private fun updateState(
        state: EnvironmentViewState,
        validators: Error
    ) {

        this.state.value = EnvironmentDetailsViewState(
            environmentViewState = state,
            inputError = validators,
            deleteButtonEnabled = true,
            saveButtonEnabled = state != environment && state.domain.isNotBlank() && !hasError(validators)
        )
    }

    private fun hasError(validators: Error): Boolean {

        return validators.isDomainError || validators.isLoginError || validators.isPasswordError
    }

    fun onDomainChanged(domain: String) {

        val isDomainValid = isDomainValid(domain)

        updateState(
            state = state.value.environmentViewState.copy(domain = domain),
            validators = state.value.inputError.copy(
                isDomainError = !isDomainValid
            )
        )
    }

    fun onPortChanged(port: String) {

        // Text that is not an integer, such as "80a", stores a null port. The error flags carry
        // over unchanged.
        updateState(
            state = state.value.environmentViewState.copy(port = port.toIntOrNull()),
            validators = state.value.inputError.copy()
        )
    }

    fun save() {

        actions.tryEmit(
            EventWrapper(
                if (environment == null) {
                    EnvironmentDetailsIntent.Create(state.value.environmentViewState)
                } else {
                    EnvironmentDetailsIntent.Edit(state.value.environmentViewState, environment)
                }
            )
        )
    }

    fun delete() {

        actions.tryEmit(
            EventWrapper(
                if (environment != null) {
                    EnvironmentDetailsIntent.Delete(environment)
                } else {
                    EnvironmentDetailsIntent.NoChange
                }
            )
        )
    }
}
