package contactform

import app.validation.ValidationError
import checkoutstate.CustomerState
import ru.sylalio.lanmenix.checkout.view.common.EditableFieldState

/** The checkout's contact form: each field's text, its validation error and whether it can be edited. */
data class ContactFields(val fields: Map<ComposableType, EditableFieldState>) {

    /** The field's text, empty when the form lacks it. */
    operator fun get(type: ComposableType): String = fields[type]?.value.orEmpty()

    /** The form with [value] typed into [type]; typing clears that field's error. */
    fun withValue(type: ComposableType, value: String): ContactFields =
        ContactFields(fields + (type to (fields[type] ?: EditableFieldState("")).copy(value = value, validationError = null)))

    fun withError(type: ComposableType, error: ValidationError): ContactFields = withErrors(mapOf(type to error))

    fun withErrors(errors: Map<ComposableType, ValidationError>): ContactFields =
        ContactFields(fields + errors.map { (type, error) -> type to (fields[type] ?: EditableFieldState("")).copy(validationError = error) })

    /** The contacts the order is placed under. */
    fun toContactInfo(): CustomerState = CustomerState(firstName = get(ComposableType.NAME), phone = get(ComposableType.PHONE), email = get(ComposableType.EMAIL))
}
