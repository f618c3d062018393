package app.validation

/** The e-mail address check of the login and bonus registration forms. */
object EmailValidator {
    private val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    fun isValid(email: String?): Boolean = email != null && emailRegex.matches(email.trim())

    fun validateEmail(email: String?): Boolean = isValid(email)

    /** The checkout's contact form and the profile: null when the address is valid, else why not. */
    fun validateEmailResult(email: String?): EmailError? = when {
        email.isNullOrBlank() -> EmailError.EMPTY
        !isValid(email) -> EmailError.INCORRECT
        else -> null
    }
}
