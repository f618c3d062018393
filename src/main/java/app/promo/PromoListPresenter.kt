package app.promo

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.handler.Handler2
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import app.ui.VisibleState
import aq.d
import dq.b0_2
import dq.p0_2
import dq.r0_2
import promo3.PromoItemState
import promo3.PromoListItemState

internal class PromoListPresenter(
    private val frc: RemoteConfig,
    private val neonReporter: NeonReporter,
    private val getPromoUseCase: Handler2,
) : PromoScreenModel {
    
    /**
     * Starts empty and loading until the first trackEvent finishes.
     */
    private val mutableState: b0_2<PromoListItemState> = r0_2.a(
        PromoListItemState(
            list = listOf(),
            count = 0,
            isLoading = true,
        )
    )
    override val uiState: p0_2<PromoListItemState> =
        dq.i_2.c(mutableState)
    
    private var selectedIndex: Int = 0
    
    private var promos: List<PromoItemState> = listOf()
    private val promosClicked = mutableListOf<PromoItemState>()
    
    private var eventName: RecommendationSlot = RecommendationSlot.PROMO
    
    override fun reportScreenShown() {
        neonReporter.sendScreenShown()
    }
    
    /**
     * Remembers the slot for later click, shown and visible reports, then loads the promos for it.
     */
    override fun trackEvent(eventName: RecommendationSlot) {
        this.eventName = eventName
        scope.d {
            // Compare-and-set loop until the new state is applied
            while (true) {
                val state = mutableState.value
                // The loading flag is raised only while no promos are shown yet, so a reload keeps
                // the old list on screen.
                if (mutableState.j(state, state.copy(isLoading = state.list.isEmpty()))) break
            }
            val isActionEnabled = frc.getBoolean(RemoteConfigKey.RC_IS_ACTION_ENABLED)
            // With the action flag off, loading is cleared and the list is left as it was.
            if (!isActionEnabled) {
                while (true) {
                    val state = mutableState.value
                    if (mutableState.j(state, state.copy(isLoading = false))) break
                }
                return@d
            }
            val newState =
                getPromoUseCase.process(eventName)
            
            // The selected index takes the item count of the new state rather than a position in
            // the list.
            setSelectedIndex(newState.count)
            // The clicked set is cleared because it belonged to the previous list.
            promosClicked.clear()
            promos = newState.list
            mutableState.value = newState
        }
    }
    
    override fun onPromoClicked(item: String) {
        neonReporter.sendClick(name = item, eventName = eventName)
    }
    
    override fun onPromosShown(promos: List<PromoItemState>) {
        neonReporter.sendShown(
            names = promos.map { it.name },
            eventName = eventName
        )
    }
    
    override fun onVisibleItemsChanged(visibleState: VisibleState) {
        // The visible range is clamped to the list; for example, indices -1..9 with 5 promos
        // report items 0..4.
        neonReporter.sendVisible(
            names = this.promos
                .slice(
                    visibleState.firstItemIndex.coerceAtLeast(0)..
                            visibleState.lastItemIndex.coerceAtMost(this.promos.lastIndex)
                ).map { it.name },
            eventName = eventName
        )
    }
    
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
