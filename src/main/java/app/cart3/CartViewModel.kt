/*
 * Keeps the cart screen state, a limit taken from the offers interactor, and sends one-off
 * informer events to the UI through a buffered shared flow, with every coroutine launched in the
 * inherited scope. The limit is read once at construction and again on every event of the shared
 * event bus. onAction routes UI actions: Load and Refresh surface popup messages, Refresh also
 * fetches remote config on IO and may sync offline cart changes, and AddPair records a history of
 * pairs with repeats dropped. Font size and TalkBack analytics are tracked once, when the object
 * is built.
 */
package app.cart3

import accessibility.FontSizeFeature
import accessibility.VoiceAssistFeature
import analytics4.AnalyticsManager
import app.cart.CartRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow2.PopupController
import app.flow2.SessionView
import app.flow3.EventScope
import app.flow3.EventBusResult
import app.mvi.ScopedDelegate
import app.ui.FlowUtils
import app.ui.getAppContext
import app.ui.getFontScale
import app.ui.isLargeFont
import app.ui.isTalkBackEnabled
import app.version.ExpressMessageRepo
import app.version.InformerMessage
import cart.offers.AvcInteractor
import cartcontract.Action
import cartcontract.CartItem
import cartcontract.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import regions.data.RegionRepository
import events.EventWrapper

class CartViewModel(
    private val avcInteractor: AvcInteractor,
    private val repoMessages: PopupController,
    private val remoteConfig: RemoteConfig,
    private val repoCart: CartRepository,
    private val repoCommon: SessionView,
    private val repoRegions: RegionRepository,
    private val analytics: AnalyticsManager,
) : ScopedDelegate {

    /**
     * Holds CartItem(0) until the first applyPendingUpdate call finishes.
     */
    private val stateFlow = MutableStateFlow(CartItem(0))

    private val state = stateFlow.asStateFlow()

    private val eventChannel = FlowUtils.createBuffer<EventWrapper<Event>>()
    private val events = eventChannel.asSharedFlow()

    /**
     * History of pairs read by getLastPair and getPreviousPair; it is filled only through addPair.
     */
    private val recentPairs = mutableListOf<Pair<*, *>>()

    companion object {}

    init {
        // The first call sets the limit before any bus event arrives; collect then suspends for as
        // long as the scope lives.
        scope.launch(Dispatchers.Default) {
            applyPendingUpdate()

            // Refresh the limit whenever the event bus reports an event
            EventScope.sharedEvents
                .collect { applyPendingUpdate() }
        }
        sendInitialAnalytics()
    }

    private fun applyPendingUpdate() {
        // Passing excludeDelayed = false includes delayed items in the count.
        val lastLimit = avcInteractor.getTotalCount(excludeDelayed = false)
        stateFlow.update { it.withLimit(lastLimit) }
    }

    private fun fetchAndReportError() {
        scope.launch(
            Dispatchers.Main
        ) {
            // Messages of any other type end the coroutine without an event; a matching message is
            // shown two seconds later.
            val message = repoMessages.getPopupMessage() as? ExpressMessageRepo ?: return@launch
            delay(2_000)

            emitEvent(
                Event.Informer(
                    message = InformerMessage(
                        title = message.title,
                        message = message.message,
                        emoji = message.emoji,
                        titleColor = message.titleColor
                    )
                )
            )
        }
    }

    private fun showPendingMessage() {
        repoMessages.getPopupMessageToShow(true)?.let { item ->
            emitEvent(Event.Informer(message = item))
        }
    }

    /**
     * Each event is wrapped and emitted in its own coroutine, so callers never suspend.
     */
    private fun emitEvent(event: Event) {
        scope.launch {
            eventChannel.emit(EventWrapper(event))
        }
    }

    /**
     * With history [A, B], adding B is skipped because it is last; adding A with isNext true is
     * skipped because A is second to last, while with isNext false it gives [A, B, A].
     */
    private fun addPair(pair: Pair<*, *>, isNext: Boolean) {
        if (recentPairs.lastOrNull() == pair) return

        if (isNext) {
            if (recentPairs.getOrNull(recentPairs.size - 2) == pair) {
                return
            }
        }

        recentPairs.add(pair)
    }

    fun getLastPair() = recentPairs.lastOrNull()

    /**
     * Returns null when there are fewer than two entries, since getOrNull accepts the index -1.
     */
    fun getPreviousPair() = recentPairs.getOrNull(recentPairs.size - 2)

    /**
     * Public API
     */
    fun getStateFlow() = state

    fun onAction(action: Action) {
        when (action) {
            is Action.Load -> {
                fetchAndReportError()
                showPendingMessage()
            }

            is Action.Show -> {
                emitEvent(Event.Informer(message = action.message))
            }

            is Action.Refresh -> {
                // Each of these steps launches its own coroutine, so syncChanges may read the flag
                // before the new config has been fetched.
                refreshConfig()
                fetchAndReportError()
                showPendingMessage()
                syncChanges(force = false)
            }

            is Action.AddPair -> {
                addPair(pair = action.pair, isNext = action.isRecent)
            }

            is Action.SyncOffline -> {
                syncChanges(force = true)
            }
        }
    }

    private fun sendInitialAnalytics() {
        analytics.trackEvent(
            FontSizeFeature(
                getAppContext().isLargeFont(),
                getAppContext().getFontScale()
            )
        )
        analytics.trackEvent(
            VoiceAssistFeature(
                getAppContext().isTalkBackEnabled()
            )
        )
    }

    private fun refreshConfig() {
        scope.launch(Dispatchers.IO) {
            val needForceFetch = remoteConfig.fetch(force = false)
            // When fetch returns true only an analytics event is sent; otherwise the reserve
            // config is fetched with the region id, which is null when there is no region, plus
            // the retry count and token.
            if (needForceFetch) {
                analytics.trackCategoryEvent("frc_standard_channel", emptyArray(), emptyList(), true)
            } else {
                val region = repoRegions.getCurrentRegion()
                val regionId = region?.id
                val retries = repoCommon.getRetryCount()
                val isVPN = repoCommon.getToken()
                remoteConfig.fetchReserveConfig(regionId, retries, false, isVPN)
            }

            // Runs after either branch, so the pinning flag is read after the fetch attempt.
            val isEnabled = remoteConfig.getBoolean(RemoteConfigKey.RC_SSL_PINNING_ENABLED)
            repoCommon.setLoading(isEnabled)
        }
    }

    private fun syncChanges(force: Boolean) {
        scope.launch {
            val enabled = remoteConfig.getBoolean(key = RemoteConfigKey.RC_IS_OFFLINE_CART_CHANGES_ENABLED)
            // With the flag off a sync always runs; with it on, only force = true (SyncOffline)
            // syncs, so Refresh syncs only when the flag is off.
            if ((force && enabled) || enabled.not()) {
                repoCart.syncOfflineChanges()
            }
        }
    }

    fun getEvents() = events

    /**
     * Adds nothing beyond the inherited cleanup.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
