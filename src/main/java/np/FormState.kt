package np

import ru.sylalio.lanmenix.core.model.enums.ErrorMessageType

/** The bonus programme's registration form: the fields, the server's error and the loader. */
data class FormState(
    val name: String,
    val phone: String,
    val email: String,
    val errorMessageType: ErrorMessageType?,
    val loading: Boolean,
)
