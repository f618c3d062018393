/*
 * Keeps a contact form's state for the cart and checks it before an order is sent. Each cart state
 * emission rebuilds the form as either hidden or awaiting input. User actions then edit that state
 * through onAction. A submit validates both fields, marks any failures in the state, passes the
 * valid or invalid contact to the cart interactor and returns the outcome through the action's
 * deferred result. Every edit applies only while the state is InputExpected and is ignored
 * otherwise.
 */
package app.profile5

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.ContactInput
import app.cart2.CartInitialRepo
import app.validation.EmailError as EmailValidationResult
import app.validation.EmailValidator
import app.validation.NameError as NameValidationResult
import app.validation.NameValidator
import contact.ContactAction
import contact.ContactState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class ProfileViewModel(private val cartCommonInteractor: CartCommonInteractor) :
    CartBadgeProvider {
    /**
     * Uses the scope from the CartBadgeProvider default implementation, so the collector below and
     * submit coroutines share its lifetime.
     */
    override val scope: CoroutineScope get() = super.scope

    /**
     * Stays Hidden until the cart state flow first emits.
     */
    private val _state: MutableStateFlow<ContactState> = MutableStateFlow(ContactState.Hidden)
    override val stateFlow: StateFlow<ContactState> = _state.asStateFlow()

    init {
        scope.launch {
            cartCommonInteractor.cartState
                .collect { initialRepo: CartInitialRepo ->
                    val newState = if (!cartCommonInteractor.isContactRequired() || initialRepo.user.isValid) {
                        ContactState.Hidden
                    } else {
                        ContactState.InputExpected(
                            name = initialRepo.user.name,
                            email = initialRepo.user.email,
                            nameEmpty = initialRepo.user.name.isEmpty(),
                            emailEmpty = initialRepo.user.email.isEmpty()
                        )
                    }
                    _state.update { newState }
                }
        }
    }

    override fun onAction(action: ContactAction) {
        // Submit runs in a coroutine because canSubmitOrder suspends; the caller waits on
        // action.result.
        when (action) {
            is ContactAction.NameChanged -> setName(action.name)
            is ContactAction.EmailChanged -> setEmail(action.email)
            is ContactAction.InputModeChanged -> setInputMode(action.inputMode)
            is ContactAction.Submit -> scope.launch { action.result.complete(canSubmitOrder()) }
        }
    }

    /**
     * A non-null result of the name validator means the value failed: the state is marked and
     * false is returned. Null means the value passed.
     */
    private fun validateName(name: String): Boolean {
        val validationResult = NameValidator.validateNameResult(name)
        validationResult?.let { result ->
            val currentState = _state.value as? ContactState.InputExpected ?: return false
            _state.update {
                currentState.copy(
                    nameError = result != NameValidationResult.EMPTY,
                    nameResult = result
                )
            }
            return false
        }
        return true
    }

    private fun validateEmail(mail: String): Boolean {
        EmailValidator.validateEmailResult(mail)?.let { result ->
            val currentState = _state.value as? ContactState.InputExpected ?: return false
            _state.update {
                currentState.copy(
                    emailError = result != EmailValidationResult.EMPTY,
                    emailResult = result
                )
            }
            return false
        }
        return true
    }

    /**
     * Stores the typed email, and clears the previous validation result so no stale message is
     * shown.
     */
    private fun setEmail(email: String) {
        _state.value.let { state ->
            if (state !is ContactState.InputExpected) return@let
            _state.update { state.copy(email = email, emailResult = null) }
        }
    }

    private fun setName(name: String) {
        _state.value.let { state ->
            if (state !is ContactState.InputExpected) return@let
            _state.update { state.copy(name = name, nameResult = null) }
        }
    }

    private fun setInputMode(inputMode: ContactAction.InputMode) {
        _state.value.let { state ->
            if (state !is ContactState.InputExpected) return@let
            _state.update {
                // FIO marks the name field, and any other mode marks the email field, clearing
                // that field's old result.
                if (inputMode == ContactAction.InputMode.FIO) {
                    state.copy(nameError = true, nameResult = null)
                } else {
                    state.copy(emailError = true, emailResult = null)
                }
            }
        }
    }

    private suspend fun canSubmitOrder(): Boolean {
        // A hidden form returns false without informing the interactor.
        val currentState = _state.value as? ContactState.InputExpected ?: return false
        // Both checks run before they are combined, so one submit marks errors on both fields;
        // `&&` between the calls would skip the email check after a failed name.
        val nameCheck = validateName(currentState.name)
        val emailCheck = validateEmail(currentState.email)
        val contact = if (emailCheck && nameCheck) {
            ContactInput.ValidInput(currentState.name, currentState.email)
        } else {
            ContactInput.InvalidInput
        }
        // The interactor gets InvalidInput whenever either field fails.
        cartCommonInteractor.updateContactInput(contact)
        return emailCheck && nameCheck
    }
}
