package app.cart.promo2

import kotlinx.coroutines.flow.StateFlow

/** A block's model as its screen reads it: the state it dispatches and the events it listens to (effects: [E]). */
interface BaseViewModel<S, E, V> {
    val dispatcher: StateFlow<S>

    fun setListener(event: V)
}
