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

    fun dispatch(action: Any) {
        lastAction.value = action
    }

    fun reduce(action: Any) = dispatch(action)
}
