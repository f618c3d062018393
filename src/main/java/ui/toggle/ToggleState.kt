package ui.toggle

import app.validation.CartItem
import app.validation.CartProductInfoLoader
import ru.sylalio.lanmenix.core.common.model.PhoneModel

sealed interface ToggleState {
    data object ToggleOff : ToggleState

    /**
     * Every field has a default, so ToggleOn() is valid; both sections start visible with no
     * validation error.
     */
    data class ToggleOn(
        val fullName: String = "",
        val fullNameVisible: Boolean = true,
        val fullNameValidationError: CartItem? = null,
        val phoneModel: PhoneModel = PhoneModel(),
        val phoneVisible: Boolean = true,
        val phoneValidationError: CartProductInfoLoader? = null,
    ) : ToggleState
}
