/*
 * Turns the popup source held by the controller into informer state and exposes it as UI state for
 * the informer strip. loadInformer reads the source on each call, builds the shared title and
 * colour, picks one strategy variant from the action code, and writes it with the target screen
 * into a private mutable flow. stateFlow exposes that raw state, while informerState maps each
 * value through toUiState, where the idle strategy becomes null. Both flows stay null until
 * loadInformer runs with a non-null source.
 */
package app.informer

import analytics.MainInformerFailedEvent
import analytics4.AnalyticsManager
import app.flow2.PopupController
import app.mvi.ScopedDelegate
import app.version.ColorTheme as BackgroundColor
import app.version.InformerActionType
import app.version.PromoSection as InformerScreen
import app.version.InformerSheetData
import app.webapp.LinkType
import informer.InformerScreenModel
import informer.InformerUiState
import informerplacement.InformerPlacement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow

internal class InformerViewModel(
    private val repoMessages: PopupController,
    private val analytics: AnalyticsManager,
) : ScopedDelegate, InformerScreenModel {

    /**
     * Starts as null, so both public flows report nothing before the first load; the default
     * InformerState written by resetState is idle and also maps to a null UI state.
     */
    private val state = MutableStateFlow<InformerState?>(null)
    val stateFlow = state.asStateFlow()

    /** What the main container's informer strip shows: the strategy (ScreenInformer draws its title and action), on the tab of the informer's screen; nothing while idle. */
    override val informerState: StateFlow<InformerUiState?> =
        state.map { it?.toUiState() }.stateIn(scope, SharingStarted.Eagerly, null)

    private fun InformerState.toUiState(): InformerUiState? {
        // The when is an exhaustive expression over the sealed class, so adding a strategy variant
        // will not compile until it is handled here.
        val data = when (val current = strategy) {
            InformerStrategy.IdleStrategy -> return null
            is InformerStrategy.InformerWebView -> current.mainInformerData
            is InformerStrategy.InformerWebapp -> current.mainInformerData
            is InformerStrategy.InformerDeppLink -> current.mainInformerData
            is InformerStrategy.InformerBrowser -> current.mainInformerData
            is InformerStrategy.InformerDialog -> current.mainInformerData
        }
        // valueOf looks up the placement by the screen constant's name, so every InformerScreen
        // name that reaches this line must also exist in InformerPlacement, or valueOf throws
        // IllegalArgumentException; screen MAIN, for example, needs InformerPlacement.MAIN.
        return InformerUiState(strategy, InformerPlacement.valueOf(screen.name))
    }

    private fun resetState() {
        state.value = InformerState()
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun loadInformer() {
        val mainInformer = repoMessages.getPopupSource()
        if (mainInformer != null) {
            val mainInformerData = MainInformerData(
                title = mainInformer.mainTitle,
                backgroundColor = mainInformer.backgroundColor.let(BackgroundColor::fromValue),
            )

            // fromCode turns the raw strategy code into an action type; any result not matched by
            // the five branches falls to else.
            val strategy = when (mainInformer.strategy.let(InformerActionType::fromCode)) {
                InformerActionType.WEBVIEW -> {
                    // orEmpty means a missing strategy block or URL still yields this variant with
                    // an empty string instead of falling back to idle; the deeplink, browser and
                    // webapp branches behave the same way.
                    val url = mainInformer.webViewStrategy?.mainWebViewUrl.orEmpty()
                    InformerStrategy.InformerWebView(
                        mainInformerData,
                        url
                    )
                }

                InformerActionType.DEEPLINK -> {
                    val deepl = mainInformer.deeplinkStrategy?.mainDeeplink.orEmpty()
                    InformerStrategy.InformerDeppLink(
                        mainInformerData,
                        deepl
                    )
                }

                InformerActionType.BROWSER -> {
                    val url = mainInformer.browserStrategy?.mainBrowserUrl.orEmpty()
                    InformerStrategy.InformerBrowser(
                        mainInformerData,
                        url
                    )
                }

                InformerActionType.DIALOG -> {
                    InformerStrategy.InformerDialog(
                        mainInformerData,
                        mainInformer.dialogStrategy
                    )
                }

                InformerActionType.WEBAPP -> {
                    val url = mainInformer.webAppStrategy?.mainWebAppUrl.orEmpty()
                    // When the link type is absent, an empty string is passed to
                    // LinkType.fromValue.
                    val linkType = mainInformer.webAppStrategy?.mainWebAppLinkType.orEmpty()
                    InformerStrategy.InformerWebapp(
                        mainInformerData,
                        url,
                        linkType.let(LinkType::fromValue),
                    )
                }

                else -> {
                    // An unrecognised code is reported to analytics, but the state is still
                    // replaced below with the idle strategy, so any informer shown before
                    // disappears.
                    analytics.trackEvent(
                        MainInformerFailedEvent()
                    )
                    InformerStrategy.IdleStrategy
                }
            }
            // The screen is stored even for the idle strategy, though it has no effect on the UI
            // while idle.
            val screen = mainInformer.screen
            state.value = InformerState(
                strategy = strategy,
                screen = screen
            )
        } else {
            // the reference is only created, never invoked; the state stays unchanged
            ::resetState
        }
    }

    /**
     * Every non-idle variant carries the same MainInformerData plus the payload its action needs.
     */
    internal sealed class InformerStrategy {
        object IdleStrategy : InformerStrategy()

        data class InformerWebView(
            val mainInformerData: MainInformerData,
            val url: String
        ) : InformerStrategy()

        data class InformerWebapp(
            val mainInformerData: MainInformerData,
            val url: String,
            val linkType: LinkType,
        ) : InformerStrategy()

        data class InformerDeppLink(
            val mainInformerData: MainInformerData,
            val deepLink: String
        ) : InformerStrategy()

        data class InformerBrowser(
            val mainInformerData: MainInformerData,
            val url: String
        ) : InformerStrategy()

        data class InformerDialog(
            val mainInformerData: MainInformerData,
            val dialogStrategy: InformerSheetData?
        ) : InformerStrategy()
    }

    data class MainInformerData(
        val title: String,
        val backgroundColor: BackgroundColor
    )

    /**
     * The defaults, idle on MAIN, are what resetState writes.
     */
    data class InformerState(
        val strategy: InformerStrategy = InformerStrategy.IdleStrategy,
        val screen: InformerScreen = InformerScreen.MAIN
    )
}
