/*
 * Shows the bonus account screen and carries out the one-time navigation actions its screen model
 * sends. The screen model comes from Koin, and its state and action callback are passed straight
 * to the shared content composable. Navigation actions come through a shared flow and are
 * collected only while the lifecycle is at least STARTED. Each action is mapped to a router pop, a
 * bottom-sheet push, a web view or an injected navigator. The screen holds no state of its own, so
 * parceling it writes only a placeholder int.
 */
package ru.sylalio.lanmenix.solredor.account

import ru.sylalio.lanmenix.bonuscard.BonusCardScreen
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import events.ScreenEvent as ScreenViewEvent
import app.checkout3.LoyaltyViewModel as SolreDorScreenModel
import app.checkout3.ScreenContent as showScreenContent
import app.bonuses.screen.SolreDorScreenState
import app.bonuses.screen.NavigationAction
import app.bonuses.screen.ScreenEvent
import kotlinx.coroutines.flow.SharedFlow
import events.EventWrapper
import app.ui.compose.ComposeEffects.observeLifecycle
import logging.Logger
import navigation.BonusesExportService
import navigation.InviteFriendNavigator
import navigation.WebLauncher
import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext
import routing.compose.findActivityRouter
import routing.compose.localRouter
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel
import ru.sylalio.lanmenix.solredor.transactions.SolreDorTransactionsScreen

class SolreDorScreen():
    SingleStateScreen<SolreDorScreenState, ScreenEvent, NavigationAction, SolreDorScreenModel>() {
    @Composable
    override fun rememberScreenModel(): SolreDorScreenModel {
        return rememberKoinScreenModel<SolreDorScreenModel>()
    }

    @Composable
    override fun RenderState(
        state: SolreDorScreenState,
        uiEffect: SharedFlow<EventWrapper<NavigationAction>?>,
        onAction: (ScreenEvent) -> Unit
    ) {
        // These dependencies are resolved during composition, so the collector below captures
        // these instances rather than looking them up again per event.
        val logger: Logger = koinInject<Logger>()
        val bonusesExportService: BonusesExportService = koinInject<BonusesExportService>()
        val webLauncher = koinInject<WebLauncher>()
        val routerState = localRouter
        val bottomSheetState = getLocalBottomSheetState()
        // The result store is taken from the activity router once here; the SetResultAndClose
        // branch writes into it.
        val resultBuffer = findActivityRouter().callbacks
        // A screen-view event is logged on every resume, not only the first, so coming back to
        // this screen logs it again.
        observeLifecycle(
            onResume = {
                logger.log(ScreenViewEvent("SolreDorScreen"))
            }
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        // One-time effects are handled only while the screen is at least STARTED.
        LaunchedEffect(uiEffect) {
            // Collection is cancelled when the lifecycle drops below STARTED and starts again when
            // it returns. The LaunchedEffect restarts only if the uiEffect flow instance changes.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect {
                    // A null wrapper and a wrapper whose content is null both end up in the null
                    // branch and are ignored.
                    when (val event = it?.content) {
                        null -> Unit
                        is NavigationAction.ShowBonusesScreen -> {
                            bonusesExportService.navigateTo("userAction")
                        }

                        is NavigationAction.ShowInviteFriendScreen -> {
                            // This navigator is fetched from the global Koin context at the time
                            // of the event, not injected during composition.
                            GlobalContext.get().get<InviteFriendNavigator>().openInviteFriend()
                        }

                        is NavigationAction.NavigateBack -> {
                            findActivityRouter().popTopState()
                        }

                        is NavigationAction.SetResultAndClose -> {
                            // The result is keyed by the boxed type name, java.lang.Boolean,
                            // together with this key string. The reader must use the same pair.
                            // The value is emitted before the screen is popped.
                            resultBuffer.getResultFlow<Boolean>(Boolean::class.javaObjectType.name, "bonus_account_return_is_need_catalogue_open")
                                .tryEmit(EventWrapper(true))
                            findActivityRouter().popTopState()
                        }

                        is NavigationAction.ShowSolreDorTransactionsScreen -> {
                            // The transactions and bonus card screens open in the bottom sheet on
                            // top of this screen, not in place of it.
                            bottomSheetState.push(
                                SolreDorTransactionsScreen()
                            )
                        }

                        is NavigationAction.ShowBonusCardClick -> {
                            bottomSheetState.push(
                                BonusCardScreen()
                            )
                        }

                        is NavigationAction.ShowAboutDetails -> {
                            webLauncher.openUrlInView(routerState, WebViewURLs.LOYALTY_PROGRAM, "", null, "")
                        }
                    }
                }
            }
        }
        // Content is drawn from state alone, and user input goes back to the model through
        // onAction.
        showScreenContent(
            state,
            onAction
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The single int is a placeholder. createFromParcel must read exactly one int so that the
        // parcel position stays in step.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolreDorScreen> = object : Parcelable.Creator<SolreDorScreen> {
            override fun createFromParcel(parcel: Parcel): SolreDorScreen {
                // The value read is discarded, because a new SolreDorScreen has nothing to
                // restore.
                parcel.readInt()
                return SolreDorScreen()
            }

            // The array is filled with nulls, as Parcelable.Creator requires.
            override fun newArray(size: Int) = arrayOfNulls<SolreDorScreen>(size)
        }
    }
}
