/*
 * Keeps promo list state in a StateFlow and reports loads, clicks and views to neonReporter under
 * the current slot. setConfig stores the slot at once, then in a coroutine marks loading, checks a
 * remote flag, fetches the list through getPromoUseCase and publishes it, caching it in promos.
 * setListener reads that cache, so view tracking covers only the last loaded list.
 */
package app.promo

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.handler.Handler2
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import app.ui.VisibleState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import promo3.PromoItemState
import promo3.PromoListItemState

internal class PromoListPresenter(
    private val frc: RemoteConfig,
    private val neonReporter: NeonReporter,
    private val getPromoUseCase: Handler2,
) : PromoScreenModel {
    
    private val mutableState: MutableStateFlow<PromoListItemState> = MutableStateFlow(
        PromoListItemState(
            list = listOf(),
            count = 0,
            isLoading = true,
        )
    )
    override fun getState(): StateFlow<PromoListItemState> =
        mutableState.asStateFlow()
    
    private var selectedIndex: Int = 0
    
    private var promos: List<PromoItemState> = listOf()
    private val promosClicked = mutableListOf<PromoItemState>()
    
    private var eventName: RecommendationSlot = RecommendationSlot.PROMO
    
    override fun reset() {
        neonReporter.clearCache()
    }
    
    override fun setConfig(eventName: RecommendationSlot) {
        this.eventName = eventName
        scope.launch {
            // Compare-and-set loop until the new state is applied
            while (true) {
                val state = mutableState.value
                // Spinner shows only when no list is loaded yet; an existing list stays visible
                // while refreshing.
                if (mutableState.compareAndSet(state, state.copy(isLoading = state.list.isEmpty()))) break
            }
            val isActionEnabled = frc.getBoolean(RemoteConfigKey.RC_IS_ACTION_ENABLED)
            // With the flag off the loading mark is dropped and the previous list kept.
            if (!isActionEnabled) {
                while (true) {
                    val state = mutableState.value
                    if (mutableState.compareAndSet(state, state.copy(isLoading = false))) break
                }
                return@launch
            }
            // The use case result must be a PromoListItemState or the cast throws.
            val newState =
                getPromoUseCase.process(eventName) as PromoListItemState
            
            setSelectedIndex(newState.count)
            promosClicked.clear()
            promos = newState.list
            mutableState.value = newState
        }
    }
    
    override fun setKey(item: String) {
        neonReporter.trackClick(ean = item, slot = eventName)
    }
    
    /**
     * Every element must be a PromoItemState; their names are reported as eans.
     */
    override fun setItems(promos: List<*>) {
        neonReporter.trackLoads(
            eans = promos.map { (it as PromoItemState).name },
            slot = eventName
        )
    }
    
    override fun setListener(visibleState: VisibleState) {
        // Indices are clamped to the cached list: first -1, last 10 with five promos gives 0..4;
        // an inverted or empty range reports nothing.
        neonReporter.trackViews(
            eans = this.promos
                .slice(
                    visibleState.getFirstItemIndex().coerceAtLeast(0)..
                            visibleState.getLastItemIndex().coerceAtMost(this.promos.lastIndex)
                ).map { it.name },
            slot = eventName
        )
    }
    
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
