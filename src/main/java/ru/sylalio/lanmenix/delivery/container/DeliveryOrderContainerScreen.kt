/*
 * Hosts a delivery flow in a container screen whose first nested screen is chosen from the route
 * fragment and the constructor flags. ContentBefore logs a screen event, starts the screen starter
 * and forwards volume presses to the dev menu while the screen is in composition, then undoes the
 * listener and clears pending SELECT_CITY commands on disposal. ContentAfter takes over back
 * presses only while the screen model reports a loaded state with a message or disabled offers.
 * Both composables request the DeliveryContainerScreenModel from the local router.
 */
package ru.sylalio.lanmenix.delivery.container

import android.view.KeyEvent
import android.view.View

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

import app.navigation.router.RouterState
import app.navigation8.getCurrentActivity
import app.command.AuthorizationFlowType
import feature.city.CityBlockState
import app.devmenu.DevMenuKey
import app.devmenu.DevMenuListener
import events.ScreenEvent
import kotlinx.parcelize.Parcelize
import logging.Logger
import navigation.BaseOfferListUseCase
import navigation.compose.Screen
import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext
import app.resources2.StringRes
import app.router.CommandRouter
import routing.compose.getActivityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import screenmodel.koinNavigatorScreenModel
import screens.DeliveryScreens
import starter.ScreenStarter
import app.format.ToastHelper

/**
 * Parcelize generates the Parcelable code, so the screen and its constructor values can be saved
 * and restored with navigation state.
 */
@Parcelize
class DeliveryOrderContainerScreen(
    private val address: String,
    private val interval: String,
    private val routeFragment: DeliveryModuleRouteFragment,
    private val isFromMain: Boolean,
    private val addressTyped: Boolean,
    private val restriction: DeliveryRestriction?,
    private val isFirstLaunch: Boolean,
    private val showDelete: Boolean
): BaseContainerScreen {

    @Composable
    override fun ContentBefore() {
        val screenStarter: ScreenStarter = koinInject()
        val logger: Logger = koinInject()
        val devMenuListener: DevMenuListener = koinInject()
        val router: RouterState = getLocalRouter()
        val screenModel = router.koinNavigatorScreenModel<DeliveryContainerScreenModel>()
        val view: View = LocalView.current

        // Keyed on Unit, so the log and the start run once when the screen enters composition, not
        // on each recomposition.
        LaunchedEffect(Unit) {
            logger.log(event = ScreenEvent(screenName = SCREEN_NAME))
            screenStarter.start(view, getCurrentActivity())
        }

        DisposableEffect(Unit) {
            // Volume keys are forwarded to the dev menu; every key event still goes on to the system
            view.setOnKeyListener { _, keyCode, event ->
                if (!screenModel.isBlocked && event.action == KeyEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN is checked, so one press and release sends one dev menu
                    // key, and nothing is sent while the screen model is blocked.
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        devMenuListener.onKey(DevMenuKey.VOLUME_PLUS)
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        devMenuListener.onKey(DevMenuKey.VOLUME_MINUS)
                    }
                }
                false
            }
            // Removing the listener here stops the view from calling into this screen model after
            // the container leaves composition.
            onDispose {
                view.setOnKeyListener(null)
                // The router is taken from GlobalContext because koinInject is composable and
                // cannot be called inside onDispose.
                GlobalContext.get().get<CommandRouter>().clearPending(AuthorizationFlowType.SELECT_CITY)
            }
        }
    }

    @Composable
    override fun ContentAfter() {
        val localRouter = getLocalRouter()
        val toast: ToastHelper = koinInject()
        val offers: BaseOfferListUseCase = koinInject()
        val screenModel = localRouter.koinNavigatorScreenModel<DeliveryContainerScreenModel>()
        val parentRouter = getActivityRouter()
        val context = LocalContext.current
        val viewState = screenModel.state

        // Outside these states the handler is disabled and back goes to the next registered
        // handler. Example: Loaded with showMessage true and disableOffers true shows the toast
        // only, so offers stay disabled and the next back press shows the toast again.
        BackHandler(enabled = viewState is CityBlockState.Loaded &&
                (viewState.showMessage || viewState.disableOffers)) {
            // The state is read again when back is pressed, not taken from viewState captured at
            // composition.
            when (val state = screenModel.state) {
                is CityBlockState.Loaded -> {
                    // Tracking runs before any branch, so every back press handled in a loaded
                    // state is reported.
                    screenModel.trackBackArrowClick(state.fromBack, state.screenName, state.isTracked)
                    if (state.showMessage) {
                        toast.show(context.getString(StringRes.delivery_back_message))
                    } else if (state.disableOffers) {
                        offers.isEnabled = true
                    } else if (localRouter.state.canPop) {
                        localRouter.popTopState()
                    } else if (!localRouter.popTopState()) {
                        parentRouter.popTopState()
                    }
                }
                is CityBlockState.Idle -> {
                    if (!localRouter.popTopState()) {
                        parentRouter.popTopState()
                    }
                }
            }
        }
    }

    /**
     * CREATE_USER_ADDRESS with isFirstLaunch true passes showMapIfAddressEmpty true.
     * SHOW_CHOOSE_USER_ADDRESS always passes false. Both always pass openMapInitial false.
     */
    override fun getNavigationState(): Screen = when (routeFragment) {
        DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP -> DeliveryScreens.deliveryMap(address, interval, restriction)
        DeliveryModuleRouteFragment.SHOW_DELIVERY_INTERVALS -> DeliveryScreens.deliveryIntervals(address, interval)
        DeliveryModuleRouteFragment.CREATE_USER_ADDRESS, DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS -> DeliveryScreens.chooseAddress(address, openMapInitial = false, showMapIfAddressEmpty = routeFragment == DeliveryModuleRouteFragment.CREATE_USER_ADDRESS && isFirstLaunch)
        DeliveryModuleRouteFragment.SHOW_DELIVERY_VALVABEX_MAP -> DeliveryScreens.valvabexMap(address, showDelete)
        DeliveryModuleRouteFragment.SHOW_OPEN_FREE_DELIVERY -> DeliveryScreens.openFreeDelivery()
        DeliveryModuleRouteFragment.SHOW_SELECT_CITY -> DeliveryScreens.selectCity(isFromMain, isFirstLaunch)
    }

    companion object {
        /**
         * Sent as the screen name in the ScreenEvent logged on first composition.
         */
        private val SCREEN_NAME = "DeliveryOrderContainer"
    }

}
