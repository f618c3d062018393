/*
 * Holds the text, validation error and enabled flag of an editable field.
 */
package ru.sylalio.lanmenix.checkout.view.common

import app.validation.ValidationError

data class EditableFieldState(
    val value: String,
    val validationError: ValidationError? = null,
    val isEnabled: Boolean = true
)
