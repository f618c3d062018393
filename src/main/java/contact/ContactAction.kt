package contact

import kotlinx.coroutines.CompletableDeferred

/** What the user does in the cart's contact block. */
sealed interface ContactAction {
    data class NameChanged(val name: String) : ContactAction
    data class EmailChanged(val email: String) : ContactAction
    data class InputModeChanged(val inputMode: InputMode) : ContactAction

    /** Completes [result] with whether the order may be placed with the entered contact. */
    data class Submit(val result: CompletableDeferred<Boolean>) : ContactAction

    enum class InputMode { FIO, EMAIL }
}
