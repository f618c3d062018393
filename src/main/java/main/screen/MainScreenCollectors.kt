/*
 * Suspend extensions on the home screen model that turn one-shot event flows into actions: pushing
 * sheets on the router, showing connection messages, or calling a supplied block. Each collector
 * reads an event through getContentIfNotHandled, so an event already consumed is skipped, and a
 * null wrapper is ignored. Each Lifecycle variant runs its collector inside repeatOnLifecycle,
 * which cancels collection when the owner drops below the state and restarts it on re-entry.
 */
package main.screen

import android.content.Context

import androidx.compose.runtime.State

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import analytics4.AnalyticsManager

import components.ComposableType

import events.EventWrapper

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

import app.mvi.ModelProviderLookup

import zenvaza.Router

import inappnotification2.InAppNotificationController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

import app.resources2.StringRes

import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.main.bottomsheet.PromoBannerBottomSheetScreen
import ru.sylalio.lanmenix.maincontainer.dialog.SberBonusesBottomSheetDialogScreen

import entry.Source

import navigation.compose.Screen

import ru.sylalio.lanmenix.main.ShowMessageSnackbarAction

/**
 * The pair is split so that callers receive both halves as separate arguments.
 */
suspend fun MainScreen.CollectPairs(
    flow: Flow<EventWrapper<Pair<Any?, Any?>>?>,
    block: (Any?, Any?) -> Unit
) {
    flow.collect { event ->
        event?.getContentIfNotHandled()?.let { pair ->
            block(pair.first, pair.second)
        }
    }
}

suspend fun MainScreen.LifecycleCollector(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<EventWrapper<Pair<Any?, Any?>>?>,
    block: (Any?, Any?) -> Unit
) {
    // Suspends until the owner is destroyed, so callers launch this in its own coroutine.
    lifecycleOwner.repeatOnLifecycle(state) {
        CollectPairs(flow, block)
    }
}

suspend fun MainScreen.BannerCollector(
    flow: Flow<EventWrapper<BannerState>?>,
    router: Router<Screen>
) {
    // The banner is pushed only if the top screen is not the bonuses sheet or either address
    // sheet, and its text is not blank.
    flow.collect { event ->
        event?.getContentIfNotHandled()?.let {
            // The promo banner is not shown over the bonuses or address bottom sheets
            val currentScreen = router.peek() as Screen?
            if (currentScreen !is SberBonusesBottomSheetDialogScreen && currentScreen?.key != "AddressBottomSheet" &&
                currentScreen?.key != "EditAddressBottomSheet" && !it.text.isBlank()) {
                router.push(PromoBannerBottomSheetScreen(it))
            }
        }
    }
}

suspend fun MainScreen.BannerLifecycleCollector(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<EventWrapper<BannerState>?>,
    router: Router<Screen>
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        BannerCollector(flow, router)
    }
}

/**
 * Only the DeepLinkItem informer reacts, by opening the bonuses sheet with the main source; every
 * other item is ignored.
 */
suspend fun MainScreen.BonusesCollector(
    flow: Flow<EventWrapper<ComposableType.InformerItem>?>,
    router: Router<Screen>
) {
    flow.collect { event ->
        event?.getContentIfNotHandled()?.let {
            when (it) {
                ComposableType.InformerItem.DeepLinkItem -> {
                    router.push(
                        SberBonusesBottomSheetDialogScreen(
                            source = Source.MAIN,
                            link = "",
                            tag = "main"
                        )
                    )
                }
                else -> Unit
            }
        }
    }
}

suspend fun MainScreen.BonusesLifecycleCollector(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<EventWrapper<ComposableType.InformerItem>?>,
    router: Router<Screen>
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        BonusesCollector(flow, router)
    }
}

/**
 * The viewModel argument, not the receiver, is the one that shows messages and reloads bonuses.
 */
suspend fun MainScreen.ConnectionCollector(
    flow: Flow<EventWrapper<Boolean>?>,
    viewModel: MainScreen,
    context: Context,
    inAppNotificationController: InAppNotificationController,
    analyticsManager: AnalyticsManager
) {
    flow.collect { state ->
        if (state == null) return@collect
        // A null wrapper or an event already handled ends this emission without any delay.
        val isOnline = state.getContentIfNotHandled() ?: return@collect
        // Because collect is sequential, this 2.5 s pause also holds back the next connectivity
        // event.
        delay(2500L)
        // Going online shows the snackbar action once and reloads bonuses; going offline shows the
        // offline error with a request made.
        if (isOnline) {
            viewModel.runOnce(ShowMessageSnackbarAction(inAppNotificationController, context))
            viewModel.loadBonuses(false, true)
        } else {
            viewModel.showErrorMessage(
                analyticsManager = analyticsManager,
                inAppNotificationController = inAppNotificationController,
                errorTitle = context.getString(StringRes.offlineErrorTitle),
                errorMessage = context.getString(StringRes.offlineErrorMessage),
                makeRequest = true
            )
        }
    }
}

/**
 * The lambda looks up its provider each time it is called, so a provider registered later is still
 * found; with none, it gives empty parameters.
 */
fun MainScreen.defaultScreenKoin(
    state: State<*>
): () -> ParametersHolder = {
    ModelProviderLookup.lookup(state)?.invoke() ?: emptyParametersHolder()
}
