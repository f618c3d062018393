package checkoutnav

import app.validation.ValidationError
import contactform.ComposableType

/** The order form's contact fields with their validation errors (null: the field passed). */
data class ContactErrors(val errors: Map<ComposableType, ValidationError?>)
