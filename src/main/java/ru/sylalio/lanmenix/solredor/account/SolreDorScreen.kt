package ru.sylalio.lanmenix.solredor.account

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import analytics.ScreenViewEvent
import bonusaccountscreen.SolreDorScreenModel
import bonusaccountscreen.showScreenContent
import app.bonuses.screen.SolreDorScreenState
import app.bonuses.screen.NavigationAction
import bonusaccountstate.ScreenEvent
import dq.f0_2
import events.EventWrapper
import lifecycleeffects.observeLifecycle
import logging.Logger
import navigation.BonusesExportService
import navigation.InviteFriendNavigator
import navigation.WebLauncher
import org.koin.compose.koinInject
import routing.findActivityRouter
import routing.getContainerRouter
import routing.getLocalBottomSheetState
import routing.getLocalResultBuffer
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.koinScreenModel
import screens.AppScreens

/**
 * Parcelable so the screen can be restored by the navigation stack after process death.
 */
class SolreDorScreen():
    SingleStateScreen<SolreDorScreenState, ScreenEvent, NavigationAction, SolreDorScreenModel>() {
    @Composable
    override fun rememberScreenModel(): SolreDorScreenModel {
        return koinScreenModel<SolreDorScreenModel>()
    }

    @Composable
    override fun RenderState(
        state: SolreDorScreenState,
        uiEffect: f0_2<EventWrapper<NavigationAction>?>,
        onAction: (ScreenEvent) -> Unit
    ) {
        val logger: Logger = koinInject<Logger>()
        val bonusesExportService: BonusesExportService = koinInject<BonusesExportService>()
        val inviteFriendNavigator: InviteFriendNavigator = koinInject<InviteFriendNavigator>()
        val webLauncher = koinInject<WebLauncher>()
        val routerState = getContainerRouter()
        val bottomSheetState = getLocalBottomSheetState()
        val resultBuffer = getLocalResultBuffer()
        // The screen view is logged through the lifecycle observer, not on every recomposition.
        observeLifecycle(
            {
                logger.log(ScreenViewEvent("SolreDorScreen"))
            }
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        // One-time effects are handled only while the screen is at least STARTED.
        LaunchedEffect(uiEffect) {
            // Collection stops below STARTED and restarts on return, so navigation never runs
            // while the screen is in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect {
                    // A null wrapper or empty content is ignored rather than treated as an action.
                    when (val event = it?.content) {
                        null -> Unit
                        is NavigationAction.ShowBonusesScreen -> {
                            bonusesExportService.track("userAction")
                        }

                        is NavigationAction.ShowInviteFriendScreen -> {
                            inviteFriendNavigator.openInviteFriend()
                        }

                        is NavigationAction.NavigateBack -> {
                            findActivityRouter().popTop()
                        }

                        is NavigationAction.SetResultAndClose -> {
                            // The key must match the one the caller listens on; posting true tells
                            // it to open the catalogue after this screen closes.
                            resultBuffer.getResultFlow<Boolean>("bonus_account_return_is_need_catalogue_open")
                                .post(EventWrapper(true))
                        }

                        is NavigationAction.ShowSolreDorTransactionsScreen -> {
                            bottomSheetState.push(
                                AppScreens.solreDorTransactionsScreen()
                            )
                        }

                        is NavigationAction.ShowBonusCardClick -> {
                            bottomSheetState.push(
                                AppScreens.bonusCardScreen()
                            )
                        }

                        is NavigationAction.ShowAboutDetails -> {
                            webLauncher.launch(routerState, WebViewURLs.LOYALTY_PROGRAM)
                        }
                    }
                }
            }
        }
        // Content is drawn from state alone; navigation goes only through the effect flow above.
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
        // A fixed marker is written because the screen has no fields to save; createFromParcel
        // must read exactly one int to match.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolreDorScreen> = object : Parcelable.Creator<SolreDorScreen> {
            override fun createFromParcel(parcel: Parcel): SolreDorScreen {
                // The int written by writeToParcel is read back and discarded so the parcel stays
                // in step; the screen carries no state, so a fresh instance is returned.
                parcel.readInt()
                return SolreDorScreen()
            }

            override fun newArray(size: Int) = arrayOfNulls<SolreDorScreen>(size)
        }
    }
}
