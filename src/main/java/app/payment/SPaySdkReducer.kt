package app.payment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The pay SDK's action store: screens dispatch their navigation actions and effects here and the
 * SDK's host follows [actions].
 */
class SPaySdkReducer {
    private val lastAction = MutableStateFlow<Any?>(null)

    val actions: StateFlow<Any?> = lastAction.asStateFlow()

    /** The running SDK session's handler: it follows each action as it is dispatched. */
    @Volatile
    var onAction: ((Any) -> Unit)? = null

    fun dispatch(action: Any) {
        lastAction.value = action
        onAction?.invoke(action)
    }

    fun reduce(action: Any) = dispatch(action)
}
