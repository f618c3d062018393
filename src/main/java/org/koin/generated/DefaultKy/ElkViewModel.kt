/*
 * Holds the state of an ELK screen and turns UI events into data loads, navigation, analytics and
 * state updates. onIntent dispatches each UiEvent. The first show starts a single load in
 * viewModelScope. A click picks one target (dialog, SSO link, deep link, web URL, callback or a
 * resolved URL) and reports it through clickElk. The remaining events go to the analytics tracker
 * or the data handler, several of them guarded by one-shot flags. State lives in elkState, exposed
 * read-only as stateFlow, and updateState merges partial changes under a mutex. canBeShown and
 * allWidgetsVisible walk a widget tree, taking children from the node itself or from uiRamStorage
 * by keyOf, and stripEdgeDividers tidies divider runs in a widget list.
 */
package org.koin.generated.DefaultKy

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sid.sdk.auth.utils.events.AuthEvents
import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.global.models.LinkInformation
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * uiRamStorage supplies widget lists by key for the tree walks. elkInteractor loads, reloads and
 * hides data. clickInteractor provides the event storage and analytics that click handling reports
 * to. statusHandler records show, hide, error and reload analytics.
 */
class ElkViewModel(
    internal val uiRamStorage: UiRamStorage,
    internal val elkInteractor: ElkDataHandler2,
    private val clickInteractor: ElkStorageBundle,
    private val statusHandler: AnalyticsTracker,
    internal val coroutineScopes: CoroutineScopes2,
) : ViewModel() {

    /**
     * Starts with an ElkDividerData placeholder; nothing in this class writes to it afterwards.
     */
    val uiState = MutableStateFlow<ELKData>(ElkDividerData())
    /**
     * Within this class, only updateState emits into this flow; stateFlow on the next line is the
     * same flow typed read-only.
     */
    val elkState : MutableStateFlow<ELKState> = MutableStateFlow(ELKState.DEFAULT)
    val stateFlow: StateFlow<ELKState> = elkState

    /**
     * Serializes updateState so each read-copy-emit runs as one step.
     */
    private val stateMutex = Mutex()

    /**
     * Set once an error has been tracked, so ShowErrorState reports at most once.
     */
    @JvmField internal var hasLoaded: Boolean = false
    /**
     * Becomes true only after a hide is tracked for an ELKRoot.
     */
    private var hasHidden: Boolean = false
    /**
     * Set after the first show is tracked; a later DismissAction is still tracked while the state
     * is loading.
     */
    @JvmField internal var hasShown: Boolean = false
    private var hasStarted: Boolean = false

    /**
     * Runs on the caller's thread. Only the first-show and lite SSO branches launch coroutines;
     * every other branch finishes synchronously.
     */
    fun onIntent(intent: UiEvent) {
        when (intent) {
            is FirstShowEvent -> {
                // The flag is set before launching, so repeated first-show events start at most
                // one load per ViewModel.
                if (!hasStarted) {
                    hasStarted = true
                    // The load runs in viewModelScope, so it is cancelled when the view model is
                    // cleared.
                    viewModelScope.launch(block = DataEmitterCoroutine(this@ElkViewModel, intent.elkData))
                }
            }
            is ClickIntent -> {
                // An offer reports its back-flow event before any click target is chosen,
                // whichever branch follows.
                if (intent.elkData is ELKOfferMedium) {
                    elkInteractor.sendOfferBackFlowEvent(intent.elkData)
                }
                // The with block brings eventStorage, elkAnalytic and the clickElk extension into
                // scope for every branch below.
                with(clickInteractor) {
                    // A blank dialog id counts as absent. The deep link, web URL and callback
                    // below are filtered the same way, so "" or "  " falls through to the next
                    // target.
                    val dialog = intent.cardItem?.dialogId
                        ?.takeIf { it.isNotBlank() }

                    val sso = intent.cardItem?.ssoModel
                    // A blank SSO link is only tracked, nothing is opened
                    if (dialog == null && sso?.webLink?.isBlank() == true) {
                        eventStorage.trackElementClick(intent.elkData.widgetName ?: intent.elkData.type.orEmpty())
                        clickElk(intent.elkData, ClickUrlResolver.resolveClickUrl(intent.cardItem), null)
                        return
                    }

                    val deeplink = intent.cardItem?.deepLink
                        ?.takeIf { it.isNotBlank() }

                    val simpleUrl = intent.cardItem?.webUrl
                        ?.takeIf { it.isNotBlank() }

                    val callback = intent.cardItem?.callback
                        ?.takeIf { it.isNotBlank() }

                    when {
                        // A dialog outranks SSO, deep link, URL and callback; its id is what gets
                        // reported as the URL.
                        dialog != null -> {
                            val trackingEnabled = intent.cardItem?.trackingEnabled
                            showNativeDialog(
                                intent.activity,
                                intent.elkData,
                                dialog,
                            )
                            eventStorage.trackElementClick(
                                intent.elkData.widgetName ?: intent.elkData.type.orEmpty(),
                            )
                            clickElk(
                                intent.elkData,
                                dialog,
                                trackingEnabled,
                            )
                        }

                        sso != null -> {
                            val trackingEnabled = intent.cardItem?.trackingEnabled

                            // Any exception while building the model yields a null model, and the
                            // click is then neither opened nor tracked.
                            val model = runCatching {
                                // runCatching is inline, so this return leaves onIntent entirely
                                // when the link is null, with no tracking.
                                val webLink = sso.webLink ?: return
                                val clientId = sso.clientId
                                // Color.parseColor throws on an unparseable string; that is caught
                                // here, so only the color is dropped and the link still opens.
                                val partnerColor = runCatching { sso.partnerColor?.let { Color.parseColor(it) } }.getOrNull()
                                val openIn = sso.openIn
                                LinkInformation(
                                    webLink,
                                    clientId,
                                    partnerColor,
                                    openIn,
                                )
                            }.getOrNull()

                            if (model != null) {
                                // A lite ELK with openIn "webview" does not open the link. It
                                // stores the link, emits it from a coroutine and asks the auth
                                // session for a re-login.
                                if (intent.elkData.isLiteELK && sso.openIn == "webview") {
                                    (uiRamStorage as ElkCustomElementRegistry).registerLink(model.webLink)
                                    // The link waits in the UI storage for the sign-in the event asks for (SsoLinkHandler).
                                    viewModelScope.launch { LinkEmitCoroutine(uiRamStorage as ElkCustomElementRegistry, model).invoke(this) }
                                    (authRamStorage as AuthSessionHolder).session.emitEvent(AuthEvents.ReLoginIsLite)
                                } else {
                                    SsoLinkOpener.openSsoLink(
                                        intent.activity,
                                        model,
                                        SsoOption.DEFAULT,
                                    )
                                }

                                eventStorage.trackElementClick(intent.elkData.widgetName ?: intent.elkData.type.orEmpty())
                                // The model only exists when webLink was non-null, so the reported
                                // URL is that link.
                                clickElk(intent.elkData, sso.webLink ?: "", trackingEnabled)
                            }
                        }

                        else -> {
                            if (deeplink != null) {
                                // Flag that records whether the launch returned without throwing;
                                // the tracking decision below reads it.
                                var isSuccessDeeplink = false
                                runCatching {
                                    // NEW_TASK is added so the activity launch still works if the
                                    // context is not an activity task.
                                    intent.activity.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(deeplink),
                                        )
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                    )
                                }.onFailure {
                                    // Only the exception message is logged; the deep-link failure
                                    // itself is swallowed.
                                    Log.e("ClickInteractor", it.message.toString())
                                }.onSuccess {
                                    isSuccessDeeplink = true
                                }

                                // The click is tracked and reported only when the launch did not
                                // throw. On failure, control falls through to the web URL and
                                // callback checks below.
                                if (isSuccessDeeplink) {
                                    val trackingEnabled = intent.cardItem?.trackingEnabled

                                    eventStorage.trackElementClick(intent.elkData.widgetName ?: intent.elkData.type.orEmpty())
                                    clickElk(intent.elkData, deeplink, trackingEnabled)
                                    return
                                }
                            }
                            // The URL must be non-blank, well-formed per URLUtil and accepted by
                            // SidLoginLauncher. Otherwise control falls through to the callback
                            // or the composite URL.
                            if (simpleUrl != null && simpleUrl.isNotBlank() && URLUtil.isValidUrl(simpleUrl) &&
                                SidLoginLauncher.canHandleUri(simpleUrl)
                            ) {
                                val trackingEnabled = intent.cardItem?.trackingEnabled
                                // Unlike the deep link, a failed launch here is still tracked and
                                // reported, and the method returns without trying the callback.
                                runCatching {
                                    intent.activity.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(simpleUrl),
                                        )
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                    )
                                }.onFailure {
                                    Log.e("ClickInteractor", it.message.toString())
                                }

                                eventStorage.trackElementClick(intent.elkData.widgetName ?: intent.elkData.type.orEmpty())
                                clickElk(
                                    intent.elkData,
                                    simpleUrl,
                                    trackingEnabled,
                                )
                                return
                            }
                            if (callback != null) {
                                val trackingEnabled = intent.cardItem?.trackingEnabled
                                // A callback emits OpenWidgetELK with the widget name ("" when
                                // null) before the usual click report, which uses the callback
                                // string as its URL.
                                eventStorage.trackEvent(
                                    ELKEvents.OpenWidgetELK(
                                        callback,
                                        intent.elkData.widgetName.orEmpty(),
                                    )
                                )
                                eventStorage.trackElementClick(intent.elkData.widgetName ?: intent.elkData.type.orEmpty())
                                clickElk(
                                    intent.elkData,
                                    callback,
                                    trackingEnabled,
                                )
                            } else {
                                // Last resort: ClickUrlResolver derives the reported URL from the
                                // card item, which may be null here.
                                val trackingEnabled = intent.cardItem?.trackingEnabled
                                eventStorage.trackElementClick(intent.elkData.widgetName ?: intent.elkData.type.orEmpty())
                                clickElk(
                                    intent.elkData,
                                    ClickUrlResolver.resolveClickUrl(intent.cardItem),
                                    trackingEnabled,
                                )
                            }
                        }
                    }
                }
            }

            is ShowErrorState -> {
                // Only the first error per view model is tracked; later ones are ignored.
                if (!hasLoaded) {
                    statusHandler.trackError(intent.elkData)
                    hasLoaded = true
                }
            }

            is ReloadIntent -> {
                statusHandler.trackReloadEvent(intent.elkData)
                // A node that is not filled reloads only itself through the use case, with a
                // handler wrapping elkInteractor. A filled node triggers reloadAll.
                if (!intent.elkData.isFill()) {
                    elkInteractor.handleDataForLoadUseCase.reload(intent.elkData, ElkDataHandler(elkInteractor))
                } else {
                    elkInteractor.reloadAll()
                }
            }

            is DismissAction -> {
                // Tracks a show the first time, and again on each event while the state is still
                // loading.
                if (!hasShown || stateFlow.value.isLoading) {
                    if (intent.elkData is ELKOfferMedium) {
                        elkInteractor.sendOfferBackFlowEvent(intent.elkData)
                    }
                    statusHandler.trackShowEvent(intent.elkData)
                    hasShown = true
                }
            }

            is HideScreenState -> {
                if (!hasHidden) {
                    // Only an ELKRoot is tracked, together with the current error flag. Other
                    // types leave hasHidden false, so a later root can still be reported.
                    if (intent.elkData is ELKRoot) {
                        statusHandler.trackHideEvent(
                            intent.elkData,
                            stateFlow.value.isError,
                        )
                        hasHidden = true
                    }
                }
            }

            is InitIntent -> {
                // Turns tracking on and initializes it once. If tracking was already enabled, init
                // is not called again here.
                if (!statusHandler.trackingEnabled) {
                    statusHandler.trackingEnabled = true
                    statusHandler.init()
                }
            }

            is DataHideEvent -> {
                // The event supplies its own hide delay.
                elkInteractor.hideOfferDelayed(intent.elkData, intent.hideDelay)
            }
        }
    }

    /**
     * Containers are showable only when every child is. Children come from the node or from
     * storage by keyOf; with no list the result is false, and with an empty list it is true. A
     * keyed leaf needs visibilityMap[key] to be exactly false, since a missing key gives false. It
     * then also needs either a false parent entry, by key or by toString, or filled data.
     */
    fun ELKData.canBeShown(
        parentsMap: HashMap<String, Boolean>,
        visibilityMap: HashMap<String, Boolean>,
    ): Boolean {
        return when (this) {
            is ELKRoot,
            is ELKNoScrollSection,
            is ConfigSource,
            is ScrollSectionData,
            is TableSectionData,
            is ELKSliderSection,
            -> {
                val widgets = widgets
                    ?: (uiRamStorage.elkDataMap.value[this.keyOf()]?.widgets)
                if (widgets == null) {
                    false
                } else {
                    widgets.all { it.canBeShown(parentsMap, visibilityMap) }
                }
            }

            is ELKTextInfo,
            is ELKHotKeyPrime,
            is ELKInfoCard,
            is ELKInfoCardLong,
            is ItemDataButtonBlock,
            is PhoneBlockData,
            is ElkDividerData,
            is ELKUserInfoMini,
            is ELKOfferMedium,
            is ELKChip,
            is ELKCustomElement<*>,
            -> {
                // Example: key "a", visibilityMap {"a": false}, parentsMap {} and isFill() false
                // gives false. Adding parentsMap {"a": false} makes it true. A leaf with no key
                // depends only on isFill().
                val key = this.keyOf()
                if (key == null) {
                    this.isFill()
                } else {
                    val isLoaded = visibilityMap[key] == false
                    val isHidden = parentsMap[key] == false || parentsMap[this.toString()] == false
                    isLoaded && (isHidden || this.isFill())
                }
            }

            // A node of a type not named above (UserInfo, HotKey) is shown once it holds its data.
            else -> this.isFill()
        }
    }

    /**
     * A root must have its key present in visibilityMap, with any value. A non-root marked true in
     * parentsMap, by key or by toString, is visible only while unfilled. Otherwise every
     * non-divider child must pass recursively; a missing child list gives false and an empty one
     * gives true.
     */
    fun ELKData.allWidgetsVisible(
        parentsMap: HashMap<String, Boolean>,
        visibilityMap: HashMap<String, Boolean>,
    ): Boolean {
        val rootLoaded = this !is ELKRoot || visibilityMap.containsKey(this.keyOf())
        if (!rootLoaded) return false

        if (this !is ELKRoot && (parentsMap[this.keyOf()] == true || parentsMap[this.toString()] == true)) {
            return (parentsMap[this.keyOf()] == true || parentsMap[this.toString()] == true) && this.isFill() == false
        }
        val widgets = widgets
            ?: (uiRamStorage.elkDataMap.value[this.keyOf()]?.widgets)
        return if (widgets != null) {
            widgets
                .filter { it !is ElkDividerData }
                .all {
                    it.allWidgetsVisible(parentsMap, visibilityMap)
                }
        } else {
            false
        }
    }

    /**
     * Reports a click on [elkData] that opened [url]: to the ELK events and, unless the card turned
     * tracking off, to the analytics.
     */
    private fun ElkStorageBundle.clickElk(elkData: ELKData, url: String, trackingEnabled: Boolean?) {
        // The ELK click event is always emitted. Analytics is skipped only when trackingEnabled is
        // exactly false, so null counts as enabled. The label falls back from widgetName to type.
        eventStorage.trackEvent(ELKEvents.ClickELK(url))
        if (trackingEnabled != false) elkAnalytic.trackClick(url, elkData.widgetName ?: elkData.type)
    }

    /** Ends the view model's work when the sheet that owns it leaves (ELKBottomSheet). */
    fun clear() = onCleared()

    /**
     * A null argument keeps the current value, so no field can be cleared to null through this
     * method. For example, updateState(isLoading = false) leaves isError, property and the rest
     * unchanged.
     */
    internal suspend fun updateState(
        isLoading: Boolean? = null,
        isError: Boolean? = null,
        isAnyChildWasLoaded: Boolean? = null,
        property: PartnerProperty2? = null,
        elkData: ELKData? = null,
    ) {
        // Without the lock, two callers could copy the same current state and one caller's change
        // would be lost.
        stateMutex.withLock {
            val current = stateFlow.value
            val newState = current.copy(
                isLoading = isLoading ?: current.isLoading,
                isError = isError ?: current.isError,
                isAnyChildWasLoaded = isAnyChildWasLoaded ?: current.isAnyChildWasLoaded,
                property = property ?: current.property,
                elkData = elkData ?: current.elkData,
            )
            elkState.emit(newState)
        }
    }

    /**
     * keyOf example: a root with load "x" and a null versionPart gives "x". With both parts null a
     * root gives "", never null, while any other node returns its load, which may be null.
     */
    companion object {
        /**
         * A root's key joins load and versionPart, as the storage keys its data (a missing part is
         * left out).
         */
        internal fun ELKData.keyOf(): String? = when (this) {
            is ELKRoot ->
                "${this.load.orEmpty()}${this.versionPart.orEmpty()}"

            else -> this.load
        }

        // Drops leading, trailing and repeated dividers
        internal fun ELKData.stripEdgeDividers(): ELKData {
            // A null or empty widget list returns the node unchanged.
            if (widgets.isNullOrEmpty()) return this
            val widgetsList = widgets?.toMutableList()
            val size = widgetsList?.size ?: 0
            val dividersToRemove = mutableSetOf<Int>()
            // Holds the index of the last divider seen. MIN_VALUE ensures index - 1 cannot match
            // before any divider appears.
            var lastReplaceIndex = Int.MIN_VALUE

            // Trace of [D, A, D, D, B, D]: index 0 is removed (last = 0). Index 2 is kept (last =
            // 2). Index 3 is removed because it follows a divider (last = 3). Index 5 is removed
            // as the trailing divider. The result is [A, D, B].
            widgetsList?.forEachIndexed { index, data ->
                when {
                    index == 0 && data is ElkDividerData -> {
                        dividersToRemove.add(index)
                        lastReplaceIndex = index
                    }

                    size - 1 == index && data is ElkDividerData -> {
                        dividersToRemove.add(index)
                    }

                    index == 0 -> {}

                    data is ElkDividerData -> {
                        if (index - 1 == lastReplaceIndex) {
                            dividersToRemove.add(index)
                        }
                        lastReplaceIndex = index
                    }

                    else -> {}
                }
            }
            // Stops the recursion: a pass that finds nothing to remove returns the node as is.
            if (dividersToRemove.isEmpty()) return this
            // Removing from the highest index down keeps the lower indices valid.
            dividersToRemove.sortedDescending().forEach { widgetsList?.removeAt(it) }
            // Another pass is needed because removals can expose a new edge divider. [A, D, D]
            // first becomes [A, D], and the next pass drops the trailing D to give [A].
            return this.replaceWidgets(widgetsList?.toList()).stripEdgeDividers()
        }
    }
}
