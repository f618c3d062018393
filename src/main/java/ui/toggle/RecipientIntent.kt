package ui.toggle

import kotlinx.coroutines.CompletableDeferred

/** What the cart's recipient block sends its model (cart.presenter.CartPresenter, over ToggleState). */
sealed interface RecipientIntent {
    data class FullNameChanged(val value: String) : RecipientIntent

    data class PhoneChanged(val value: String) : RecipientIntent

    data class InputModeChanged(val value: InputMode) : RecipientIntent

    /** Validates name and phone; the callback gets whether both are valid. */
    data class PhoneCheckRequested(val callback: CompletableDeferred<Boolean>) : RecipientIntent

    data object Refresh : RecipientIntent

    enum class InputMode { FIO, PHONE }
}
