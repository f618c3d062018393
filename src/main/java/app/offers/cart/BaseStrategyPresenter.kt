/*
 * Abstract base for product-list presenters bound to a ComposableType, exposing two streams to
 * observers. One-off events go into a buffered shared flow, each wrapped in EventWrapper and
 * paired with the current strategy's type as a string. A separate state flow carries an integer
 * position that starts at 0. Subclasses supply the loading, items and error flows and the setters,
 * and publish through the protected suspend helpers. Disposal and the coroutine scope come from
 * ScopedDelegate.
 */
package app.offers.cart

import app.catalog.state.CartActionPayload
import app.catalog.state.CatalogDataState
import app.catalog.state.HorizontalProductListViewState
import app.mvi.ScopedDelegate
import app.ui.FlowUtils
import events.EventWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import neon.EventDataHolder

abstract class BaseStrategyPresenter(private val strategy: ComposableType) : ScopedDelegate,
    EventDataHolder {

    private val channel = FlowUtils.createBuffer<EventWrapper<Pair<ProductListEventAction, String?>>>()
    private val eventFlow = channel.asSharedFlow<EventWrapper<Pair<ProductListEventAction, String?>>>()
    private val stateMutable = MutableStateFlow<Int>(0)
    private val stateFlow = stateMutable.asStateFlow()

    abstract val currentStrategy: ComposableType

    abstract val loadingFlow: StateFlow<Any?>
    abstract val itemsFlow: StateFlow<CatalogDataState>
    abstract val errorFlow: StateFlow<HorizontalProductListViewState>

    abstract fun showEvent(event: CartActionPayload)

    abstract fun setSelected(newState: Boolean, pos: Int)

    abstract fun setItemState(pos: Int, state: Boolean)

    abstract fun setLoading(loading: Boolean)

    protected suspend fun sendEvent(event: ProductListEventAction) {
        // The strategy tag is read from currentStrategy on each send, so an event carries whatever
        // strategy the subclass reports at that moment.
        channel.emit(EventWrapper(event to currentStrategy.type.toString()))
    }

    protected suspend fun emitPosition(pos: Int) {
        // StateFlow ignores a value equal to its current one, so emitting the same position twice
        // in a row notifies collectors only once.
        stateMutable.emit(pos)
    }

    val state: StateFlow<Int>
        get() = stateFlow

    override fun dispose() {
        // The qualified super call selects ScopedDelegate's implementation explicitly among the
        // supertypes.
        super<ScopedDelegate>.dispose()
    }

    override val scope: CoroutineScope
        get() = super<ScopedDelegate>.scope

    val events: SharedFlow<EventWrapper<Pair<ProductListEventAction, String?>>>
        get() = eventFlow
}
