/*
 * Shows the splash screen as a full-size background. On first composition it clears the
 * notification that opened the activity, starts the screen model and decides whether to show the
 * push request dialog. A second effect collects deeplink events while the lifecycle is at least
 * STARTED. Each handled event reloads the screen model's data and then chooses the next
 * destination: the stored start screen, city selection in the delivery module, or the normal
 * app-open path. Three remembered dialog states link the prompts, and openMarket turns on the
 * settings dialog from two of them.
 */
package ru.sylalio.lanmenix.splashscreen

import android.app.NotificationManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import common.CommonInteractor
import deeplink.DeeplinkState
import kotlinx.parcelize.Parcelize
import org.koin.compose.koinInject
import app.promo4.PushAvailability
import pushmodel.PushRequestState
import routing.compose.requireActivityRouter
import pushui.PushMarketDialogState
import pushui.PushRequestDialog
import pushui.PushRequestMarketDialog
import pushui.PushSettingsDialog
import pushui.PushSettingsDialogState
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.ui.saa.BaseSingleActivity
import splash.DeeplinkManager
import splash.SplashScreenModel
import startup.AppOpenManager
import startup.CheckScansRouter
import startup.StartupStateHolder
import theme.splashBackgroundColor
import uikit.applyScreenTitle
import uikit.withTag

@Parcelize
internal class SplashContainerScreen : ParcelableScreen {

    private companion object {
        private const val KEY = "SplashContainerScreen"
    }

    override val key: String = KEY

    @Composable
    override fun Content() {
        val screenModel = koinInject<SplashScreenModel>()
        val pushAvailability: PushAvailability = koinInject()
        val commonInteractor: CommonInteractor = koinInject()
        val checkScans: CheckScansRouter = koinInject()
        val startupState = koinInject<StartupStateHolder>()
        val appOpenManager = koinInject<AppOpenManager>()
        val deeplinkManager = koinInject<DeeplinkManager>()

        // The cast throws ClassCastException if the composition's context is not a
        // BaseSingleActivity.
        val activity = LocalContext.current as BaseSingleActivity

        // Holds the config for PushRequestDialog, which is filled in by the checkPushRequest
        // callback below.
        val updateApp = remember { mutableStateOf(PushRequestState()) }
        val showPushRequest = remember { mutableStateOf(PushSettingsDialogState()) }
        // Starts hidden; its stored close action opens the settings dialog rather than only hiding
        // this one.
        val showPushRequestMarket = remember {
            mutableStateOf(
                PushMarketDialogState(
                    isVisible = false,
                    close = { openMarket(pushAvailability, activity, showPushRequest) }
                )
            )
        }

        // Keyed on Unit, so it runs once each time the screen enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            activity.intent?.extras?.let { extras ->
                val notificationId = extras.getInt("notification_id")
                val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                notificationManager.cancel(notificationId)
            }
            screenModel.onStart()
            commonInteractor.setup(loadDecomposer = false)

            // The callback both sets the dialog state and returns its visibility. For example, if
            // push is unavailable, isVisible becomes true and true is returned.
            screenModel.checkPushRequest {
                updateApp.value = PushRequestState(isVisible = !pushAvailability.isAvailable(activity))
                updateApp.value.isVisible
            }

            applyScreenTitle(activity, StringRes.splashTitle)
        }

        val deeplinkFlow = deeplinkManager.observeDeeplinks()
        val lifecycle = LocalLifecycleOwner.current

        // Keyed on the flow instance, so a different instance from observeDeeplinks on
        // recomposition cancels and restarts this effect.
        LaunchedEffect(key1 = deeplinkFlow) {
            // Collection stops when the lifecycle drops below STARTED and starts again when it
            // returns.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deeplinkFlow.collect { event ->
                    val state = event?.consume() ?: return@collect
                    if (state !is DeeplinkState.Handled) return@collect

                    // These three run in this order before any of the routing checks below.
                    screenModel.prepare()
                    screenModel.refresh()
                    screenModel.loadStartData()

                    val isCarousel = screenModel.isCarousel()

                    // The checks take priority in order. A start screen wins even when no city is
                    // selected, and onAppOpened runs only when there is no start screen and a city
                    // is selected.
                    if (screenModel.hasStartScreen()) {
                        requireActivityRouter().state.replaceAll(appOpenManager.startScreen())
                    } else if (screenModel.isCitySelected().not()) {
                        checkScans.openDeliveryModule(
                            routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY,
                            replace = true,
                            startPhone = isCarousel
                        )
                    } else {
                        startupState.onAppOpened(isOnCreate = true)
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .withTag("splash_container")
                .fillMaxSize()
                .background(splashBackgroundColor)
        )

        PushRequestMarketDialog(
            update = showPushRequestMarket.value,
            close = { showPushRequestMarket.value = showPushRequestMarket.value.copy(isVisible = false) }
        )

        // Closing clears only isOpenMarket and keeps needSetup as it was.
        PushSettingsDialog(
            update = showPushRequest.value,
            close = { showPushRequest.value = showPushRequest.value.copy(isOpenMarket = false) }
        )

        // Enabling push here opens the settings dialog through openMarket.
        PushRequestDialog(
            config = updateApp.value,
            onEnablePush = { openMarket(pushAvailability, activity, showPushRequest) }
        )
    }
}

/**
 * Shows the push settings dialog.
 */
private fun openMarket(
    pushAvailability: PushAvailability,
    activity: BaseSingleActivity,
    showPushRequest: MutableState<PushSettingsDialogState>
) {
    // needSetup is true when push is unavailable. For example, isAvailable returning false gives
    // isOpenMarket = true and needSetup = true.
    val needSetup = !pushAvailability.isAvailable(activity)
    showPushRequest.value = PushSettingsDialogState(isOpenMarket = true, needSetup = needSetup)
}
