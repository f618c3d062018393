/*
 * Models a toggle that is either off or on. When on, it carries name and phone input, a visibility
 * flag for each, and an optional validation error for each.
 */
package ui.toggle

import app.validation.NameError
import app.validation.PhoneError
import ru.sylalio.lanmenix.core.common.model.PhoneModel

sealed interface ToggleState {
    data object ToggleOff : ToggleState

    /**
     * With the defaults, this state has an empty name, a default PhoneModel, both fields visible,
     * and no errors.
     */
    data class ToggleOn(
        val fullName: String = "",
        val fullNameVisible: Boolean = true,
        val fullNameValidationError: NameError? = null,
        val phoneModel: PhoneModel = PhoneModel(),
        val phoneVisible: Boolean = true,
        val phoneValidationError: PhoneError? = null,
    ) : ToggleState
}
