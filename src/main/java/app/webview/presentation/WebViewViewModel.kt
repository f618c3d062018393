/*
 * Holds web view screen state and forwards user actions. The init block fills the state once, with
 * a network client built from the current region and session and with the region's all-hours flag.
 * onEvent handles HideCloseButton locally by recomputing close-button visibility. Every other
 * action is re-emitted on a shared flow for the screen to collect.
 */
package app.webview.presentation

import app.flow2.SessionView
import app.mvi.ScopedDelegate
import app.webview.WebViewAction
import app.webview.WebViewScreenState
import app.core.App
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.model.constants.SpecificRegion as CityCode
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.utils.network.client.WebViewNetworkClient

internal class WebViewViewModel(
    private val repoCommon: SessionView,
    private val repoRegions: RegionRepository,
    private val app: App
) : ScopedDelegate {
    private val mutableState: MutableStateFlow<WebViewScreenState> = MutableStateFlow(WebViewScreenState())
    val state = mutableState.asStateFlow()

    /**
     * With no replay or buffer, emit waits until current collectors take each event, and an event
     * emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<EventWrapper<WebViewAction>>()
    val eventFlow = events.asSharedFlow()

    init {
        mutableState.update {
            // getCurrentRegion is read twice. A missing region or id falls back to the Moscow
            // code, and a missing features or allHours value counts as false.
            it.copy(
                networkClient = WebViewNetworkClient(
                    regionCode = repoRegions
                        .getCurrentRegion()
                        ?.id
                        ?.toString()
                        ?: CityCode.MOSCOW.id.toString(),
                    appVersion = "26.4.30",
                    context = app.getApplicationContext(),
                    isUserAuthorized = repoCommon.hasSession()
                ),
                regionAllHours = repoRegions.getCurrentRegion()?.features?.allHours == true
            )
        }
    }

    private fun updateLegalLinks(url: WebViewURLs) {
        // Any URL outside the listed legal documents makes the button visible again.
        mutableState.update { state ->
            state.copy(
                // Legal documents are shown without the close button
                isCloseButtonVisible = !listOf(
                    WebViewURLs.LEGAL_BONUS_PROGRAM,
                    WebViewURLs.TERMS_OF_USE,
                    WebViewURLs.PRIVACY_POLICY,
                    WebViewURLs.AGREEMENT_PERSONAL_DATA,
                    WebViewURLs.POLICY_PERSONAL_DATA,
                    WebViewURLs.SUBSCRIPTIONS_TERMS
                ).contains(url)
            )
        }
    }

    fun onEvent(event: WebViewAction) {
        if (event is WebViewAction.HideCloseButton) {
            updateLegalLinks(event.type)
        } else {
            // Emitting in a coroutine lets onEvent return without waiting for collectors.
            scope.launch {
                events.emit(EventWrapper(event))
            }
        }
    }
}
