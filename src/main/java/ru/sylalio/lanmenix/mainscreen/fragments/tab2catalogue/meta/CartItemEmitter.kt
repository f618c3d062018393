/*
 * Coroutine block that stores a successful cart result on the view model, then emits the given
 * position wrapped in an Event on cartItemFlow.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta

import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import v50.Event
import wi.CoroutineScope

class CartItemEmitter(
    private val model: MetaCategoryViewModel,
    private val data: ResultData<CartItemRepo>,
    private val position: Int,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The casts require a Success holding a CartItemRepo; any other ResultData throws
        // ClassCastException before anything is emitted.
        model.setCartItem((data as Success).value as CartItemRepo)
        model.cartItemFlow.emit(Event(position))
    }
}
