package recipient

import app.validation.NameError
import app.validation.PhoneError

/** The other recipient's name and phone checks (null: the field passed). */
data class RecipientValidation(val nameError: NameError?, val phoneError: PhoneError?)
