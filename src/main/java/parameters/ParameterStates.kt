package parameters

import androidx.compose.runtime.State

/** The parameter lookups that screens keep in composition state. */
object ParameterStates {
    /** The lookup [store] holds now, or null when it holds none. */
    @Suppress("UNCHECKED_CAST")
    fun current(store: State<*>): Function0<Any?>? = store.value as? Function0<Any?>
}
