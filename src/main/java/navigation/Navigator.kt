package navigation

import com.github.terrakok.cicerone.Screen
import kotlinx.coroutines.flow.Flow

/** Opens bottom sheets and dialogs; their results come back on [resultBus]. */
interface Navigator {
    fun navigate(screen: Screen)
    fun resultBus(): ResultBus

    /** Results keyed by the result screen's class name and the caller's request key. */
    interface ResultBus {
        fun resultFlow(screenName: String, requestKey: String): Flow<Any?>
    }
}
