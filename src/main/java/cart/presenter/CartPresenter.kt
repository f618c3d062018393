/*
 * Holds the recipient-block UI state for a cart and turns incoming recipient intents into state
 * changes and reports to the cart interactor. attach dispatches each intent: field edits and mode
 * changes update the current ToggleOn copy right away, while Refresh and PhoneCheckRequested run
 * in coroutines on scope. Every edit path does nothing while the state is ToggleOff, so a Refresh
 * must switch the block on first. A phone check validates both fields, writes any errors back into
 * state and reports ValidInput or InvalidInput.
 */
package cart.presenter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.PhoneInput
import ru.sylalio.lanmenix.core.common.model.extractPhone
import ui.toggle.RecipientIntent
import ui.toggle.ToggleState
import app.validation.NameError
import app.validation.NameValidator
import app.validation.PhoneError
import app.validation.PhoneValidator

class CartPresenter(
    private val cartCommonInteractor: CartCommonInteractor,
) : CartPricingContract {

    /**
     * Starts as ToggleOff, so all field intents are ignored until a Refresh produces a ToggleOn.
     */
    private val state = MutableStateFlow<ToggleState>(ToggleState.ToggleOff)
    val stateFlow: StateFlow<ToggleState> = state.asStateFlow()
    override fun getSession() = stateFlow

    /**
     * Field edits change state on the caller's thread, while check and refresh are launched, so
     * their effects land later; the check result reaches the caller through action.callback once
     * sendPhoneCheck returns.
     */
    override fun attach(action: RecipientIntent) {
        when (action) {
            is RecipientIntent.FullNameChanged -> setPhoneInput(action.value)
            is RecipientIntent.PhoneChanged -> applyPhoneMask(action.value)
            is RecipientIntent.InputModeChanged -> setInputMode(action.value)
            is RecipientIntent.PhoneCheckRequested -> scope.launch { action.callback.complete(sendPhoneCheck()) }
            RecipientIntent.Refresh -> scope.launch { refreshCart() }
        }
    }

    private fun validateField(
        value: String
    ): Boolean {
        // A non-null result is an error and is stored on the ToggleOn state; an EMPTY error sets
        // fullNameVisible to false, while any other error sets it to true.
        val validationResult = NameValidator.validateNameResult(value)
        if (validationResult != null) {
            (state.value as? ToggleState.ToggleOn)
                ?.let { toggleOn ->
                    state.update {
                        toggleOn.copy(
                            fullNameValidationError = validationResult,
                            fullNameVisible = validationResult != NameError.EMPTY
                        )
                    }
                }
            return false
        }
        return true
    }

    private fun validatePhone(
        phone: String
    ): Boolean {
        // Same pattern as validateField for the phone: an EMPTY error sets phoneVisible to false,
        // any other error sets it to true.
        val validationResult = PhoneValidator.validatePhone(phone)
        if (validationResult != null) {
            (state.value as? ToggleState.ToggleOn)
                ?.let { toggleOn ->
                    state.update {
                        toggleOn.copy(
                            phoneValidationError = validationResult,
                            phoneVisible = validationResult != PhoneError.EMPTY
                        )
                    }
                }
            return false
        }
        return true
    }

    private fun setPhoneInput(value: String) {
        (state.value as? ToggleState.ToggleOn)?.let { toggleOn ->
            state.update {
                // Editing the name clears its earlier validation error; a new error appears only
                // on the next phone check.
                toggleOn.copy(
                    fullName = value,
                    fullNameValidationError = null
                )
            }
        }
    }

    private fun applyPhoneMask(value: String) {
        // Input whose extractPhone result is longer than 10 characters is dropped whole, so the
        // previous phone model and its error stay unchanged.
        if (value.extractPhone().length <= 10) {
            (state.value as? ToggleState.ToggleOn)?.let { toggleOn ->
                val phoneModel = toggleOn.phoneModel.updatePhoneWithMask(value)
                state.update {
                    toggleOn.copy(phoneModel = phoneModel, phoneValidationError = null)
                }
            }
        }
    }

    // Switches the recipient block on or off and reports the new input state to the cart.
    private suspend fun refreshCart() = state.update {
        // Any state other than ToggleOff counts as on, so Refresh alternates between the two, and
        // each switch-on builds a fresh ToggleOn() with default fields.
        when (state.value) {
            is ToggleState.ToggleOff -> {
                // Switching on reports InvalidInput because the new block holds no checked
                // recipient yet.
                cartCommonInteractor.updatePhoneInput(PhoneInput.InvalidInput)
                ToggleState.ToggleOn()
            }

            else -> {
                cartCommonInteractor.updatePhoneInput(PhoneInput.ToggleOff)
                ToggleState.ToggleOff
            }
        }
    }

    /**
     * Returns false without reporting anything to the cart when the block is off.
     */
    private suspend fun sendPhoneCheck(): Boolean {
        return (state.value as? ToggleState.ToggleOn)?.let { toggleOn ->
            val isNameValid = validateField(toggleOn.fullName)
            // Both validators run before their results are combined, so both fields get their
            // errors at once rather than stopping at the first failure.
            val isPhoneValid = validatePhone(toggleOn.phoneModel.extractedPhone)
            val input = when {
                isNameValid && isPhoneValid -> PhoneInput.ValidInput(
                    name = toggleOn.fullName,
                    phone = toggleOn.phoneModel.extractedPhone
                )

                else -> PhoneInput.InvalidInput
            }
            // The cart receives the outcome of every check, so an earlier ValidInput is replaced
            // by InvalidInput once a field fails.
            cartCommonInteractor.updatePhoneInput(input)
            isNameValid && isPhoneValid
        } ?: false
    }

    /**
     * FIO shows the name field and any other mode shows the phone field; the shown field's error
     * is cleared and the other field's flags stay as they were.
     */
    private fun setInputMode(inputMode: RecipientIntent.InputMode) {
        (state.value as? ToggleState.ToggleOn)?.let { toggleOn ->
            state.update {
                when (inputMode) {
                    RecipientIntent.InputMode.FIO -> toggleOn.copy(
                        fullNameVisible = true,
                        fullNameValidationError = null
                    )

                    else -> toggleOn.copy(
                        phoneVisible = true,
                        phoneValidationError = null
                    )
                }
            }
        }
    }
}
