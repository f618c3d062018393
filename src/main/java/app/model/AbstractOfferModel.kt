/*
 * Base class for offer models that load offers, apply actions to state, and expose sorting and
 * filter streams. loaded can be read anywhere but is set only by subclasses.
 */
package app.model

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.mvi.ScopedDelegate
import ty0.AppAction

abstract class AbstractOfferModel(
    private val specialModelStrategy: ProductListSource
) : ScopedDelegate {

    var loaded = false
        protected set

    abstract fun fetchOffers(force: Boolean = false)
    abstract fun setState(block: AppAction)

    abstract fun getSpecialModelStrategy(): ProductListSource?
    abstract val sortingOption: SharedFlow<*>

    abstract val filters: StateFlow<*>
}
