/*
 * Holds the registration form state, checks name, phone and email as they change, and submits the
 * form through the user repository. Every action goes through handleAction. Field edits store the
 * value, then rerun validateForm, which sets isRegisterButtonEnabled; navigation-style actions
 * become one-off effects. LoadProfile fills the form from the current user. SubmitClick sets
 * isLoading, sends a UserEditApi in a coroutine and maps a failure message to a
 * NetworkErrorMessageType.
 */
package bonuses.registration

import app.torvolia.BonusesRegistrationAction
import app.torvolia.BonusesRegistrationEffect
import app.torvolia.BonusesRegistrationState
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import app.validation.EmailValidator
import app.validation.NameValidator
import app.validation.PhoneMasker
import app.validation.PhoneValidator
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.model.enums.NetworkErrorMessageType
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi

class BonusesRegistrationViewModel(
    private val repoUser: UserRepository
) : StateViewModel<BonusesRegistrationState, BonusesRegistrationAction, BonusesRegistrationEffect>(
    initialValue = BonusesRegistrationState()
) {

    /**
     * Handles actions from the screen and from this class itself. loadProfile and sendRegistration
     * report their outcomes by dispatching further actions, which come back here and are turned
     * into effects.
     */
    override fun handleAction(action: BonusesRegistrationAction) {
        when (action) {
            is BonusesRegistrationAction.LoadProfile -> loadProfile()
            is BonusesRegistrationAction.NameChanged -> {
                val nameValidationErrorText = NameValidator.validateNameMessage(action.name)
                updateState { copy(name = action.name, nameValidationErrorText = nameValidationErrorText) }
                validateForm()
            }

            is BonusesRegistrationAction.EmailChanged -> {
                val isEmailValid = EmailValidator.validateEmail(action.email)
                // Resetting error drops a server email error as soon as the address is edited
                // again.
                updateState { copy(email = action.email, error = null, isEmailValid = isEmailValid) }
                validateForm()
            }
            is BonusesRegistrationAction.SubmitClick -> sendRegistration()
            BonusesRegistrationAction.BackClick -> emitValue(BonusesRegistrationEffect.Back)
            BonusesRegistrationAction.ProfileEmpty -> emitValue(BonusesRegistrationEffect.LoginRequired)
            BonusesRegistrationAction.OpenHelp -> emitValue(BonusesRegistrationEffect.LoyaltyProgram)
            BonusesRegistrationAction.ValidationFailed -> emitValue(BonusesRegistrationEffect.ShowValidationError)
            BonusesRegistrationAction.RegistrationSucceeded ->
                emitValue(BonusesRegistrationEffect.Navigate)
        }
    }

    private fun loadProfile() {
        val user = repoUser.currentUser()
        // A signed-out user (empty profile) stops loading and reports a missing profile instead
        // of filling the form.
        if (!repoUser.isAuthorized()) {
            dispatch(BonusesRegistrationAction.ProfileEmpty)
            return
        }
        updateState {
            copy(
                name = user.name,
                phone = PhoneMasker.formatPhone(user.phone),
                email = user.email,
                error = null,
                isLoading = false,
            )
        }
        validateForm()
    }

    /**
     * The blank-phone check reads the repository's current user, not the phone held in the form
     * state.
     */
    private fun sendRegistration() {
        val user = repoUser.currentUser()
        val phone = user.phone
        // With a blank stored phone, no request is made, and ValidationFailed leads to the
        // ShowValidationError effect.
        if (phone.isBlank()) {
            dispatch(BonusesRegistrationAction.ValidationFailed)
            return
        }
        updateState {
            copy(isLoading = true)
        }
        scope.launch {
            // State is read when the coroutine runs, so the request carries the name and email
            // current at that moment.
            val state = currentState()
            // The birthday is sent as an empty string, and isBonus = true marks this edit as a
            // bonus registration.
            val api = UserEditApi(
                name = state.name,
                phone = state.phone,
                email = state.email,
                birthday = "",
                isBonus = true,
            )
            val result = repoUser.editUser(api)
            val error = result.exceptionOrNull()
            // On success, the Navigate effect is triggered before the state update. That update
            // still runs and leaves error null and isLoading false. On failure, an exception with
            // a null message also leaves error null.
            if (error == null) {
                dispatch(BonusesRegistrationAction.RegistrationSucceeded)
            }
            updateState {
                copy(error = error?.message?.let { NetworkErrorMessageType.parseErrorMessageType(it) }, isLoading = false)
            }
        }
    }

    private fun validateForm() {
        // A field counts as valid when its validator returns an empty message. All three fields
        // must pass before the register button is enabled.
        val isNameValid = NameValidator.validateNameMessage(currentState().name).isEmpty()
        val isPhoneValid = PhoneValidator.validatePhoneMessage(currentState().phone).isEmpty()
        val isEmailValid = EmailValidator.validateEmail(currentState().email)
        val isFormValid = isPhoneValid && isEmailValid && isNameValid
        updateState {
            copy(isRegisterButtonEnabled = isFormValid)
        }
    }
}
