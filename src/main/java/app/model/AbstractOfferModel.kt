package app.model

import kotlinx.coroutines.flow.SharedFlow as f0_2
import kotlinx.coroutines.flow.StateFlow as p0_2
import app.model.ProductListSource as CartItem
import app.mvi.ScopedDelegate
import ty0.AppAction

abstract class AbstractOfferModel(
    private val specialModelStrategy: CartItem
) : ScopedDelegate {

    /**
     * Readable by anyone, but only this class or subclasses can flip it after offers arrive.
     */
    var loaded = false
        protected set

    /**
     * With force left false, implementations may skip a fetch that already happened.
     */
    abstract fun fetchOffers(force: Boolean = false)
    abstract fun setState(block: AppAction)

    abstract fun getSpecialModelStrategy(): CartItem?
    abstract val sortingOption: f0_2<*>

    abstract val filters: p0_2<*>
}
