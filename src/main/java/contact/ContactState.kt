package contact

import app.validation.EmailError
import app.validation.NameError

/** The cart's contact block: hidden, or asking for the name and email an order is placed under. */
sealed interface ContactState {
    data object Hidden : ContactState

    data class InputExpected(
        val name: String,
        val email: String,
        val nameEmpty: Boolean,
        val emailEmpty: Boolean,
        val nameError: Boolean = false,
        val nameResult: NameError? = null,
        val emailError: Boolean = false,
        val emailResult: EmailError? = null,
    ) : ContactState
}
