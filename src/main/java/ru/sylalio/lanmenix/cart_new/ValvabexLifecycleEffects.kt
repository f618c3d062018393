/*
 * Ties cart effect collection to an Android lifecycle. collectEffects runs repeatOnLifecycle with
 * the given owner and state: each time the lifecycle reaches that state a new
 * ValvabexEffectsLauncher is built and collected, and when it drops below the state that
 * collection is cancelled. Events emitted while collection is stopped are not handled here unless
 * the flow keeps or replays them.
 */
package ru.sylalio.lanmenix.cart_new

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.checkout.screen.CartEvent
import app.cart.promo.CartPromoContract
import events.EventWrapper
import app.experiments.ExperimentsClient
import app.navigation.router.RouterState
import app.navigation.tab.TabRouter
import app.navigation3.SearchRouter
import app.offer3.OfferNavigator
import app.payment2.CartErrorHandler
import app.profile5.CartBadgeProvider
import cart.presenter.CartPricingContract
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.Flow
import maincontainer.dialog.BottomSheetState
import navigation.AuthNavigator
import navigation.CellRecord
import navigation.CheckoutFinishNavigator
import navigation.DeliveryScreenAction
import navigation.ToastNavigator
import navigation.WebLauncher

/**
 * On top of the launcher's dependency list it holds the lifecycle owner, the target state and the
 * flow; all of them are forwarded unchanged.
 */
internal class ValvabexLifecycleEffects(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<EventWrapper<CartEvent>?>,
    private val context: Context,
    private val notificationController: InAppNotificationController,
    private val routerState: RouterState,
    private val tabRouter: TabRouter,
    private val offerNavigator: OfferNavigator,
    private val authNavigator: AuthNavigator,
    private val webLauncher: WebLauncher,
    private val toastNavigator: ToastNavigator,
    private val cellRecord: CellRecord,
    private val promoContract: CartPromoContract,
    private val errorHandler: CartErrorHandler,
    private val checkoutFinishNavigator: CheckoutFinishNavigator,
    private val searchRouter: SearchRouter,
    private val badgeProvider: CartBadgeProvider,
    private val pricingContract: CartPricingContract,
    private val overlayVisible: MutableState<Boolean>,
    private val itemList: MutableState<List<ListItem>>,
    private val titleText: MutableState<String>,
    private val sheetData: MutableState<SheetData?>,
    private val deliveryAction: DeliveryScreenAction,
    private val experimentsClient: ExperimentsClient,
    private val flagState: MutableState<Boolean>,
    private val bottomSheetState: MutableState<BottomSheetState>,
) {
    /**
     * Suspends until the owner's lifecycle is destroyed, since repeatOnLifecycle returns only then
     * or on cancellation, so it should be called from a coroutine scoped to the owner.
     */
    suspend fun collectEffects() {
        // With state set to STARTED, for example, the block runs on onStart, is cancelled on
        // onStop and runs again on the next onStart.
        owner.repeatOnLifecycle(state) {
            // A fresh launcher, and through it a fresh collector, is built on every restart; only
            // the dependencies are reused between runs.
            ValvabexEffectsLauncher(
                effects = flow,
                context = context,
                notificationController = notificationController,
                routerState = routerState,
                tabRouter = tabRouter,
                offerNavigator = offerNavigator,
                authNavigator = authNavigator,
                webLauncher = webLauncher,
                toastNavigator = toastNavigator,
                cellRecord = cellRecord,
                promoContract = promoContract,
                errorHandler = errorHandler,
                checkoutFinishNavigator = checkoutFinishNavigator,
                searchRouter = searchRouter,
                badgeProvider = badgeProvider,
                pricingContract = pricingContract,
                overlayVisible = overlayVisible,
                itemList = itemList,
                titleText = titleText,
                sheetData = sheetData,
                deliveryAction = deliveryAction,
                experimentsClient = experimentsClient,
                flagState = flagState,
                bottomSheetState = bottomSheetState
            ).collectEffects()
        }
    }
}
