/*
 * Builds the collector for cart events and runs it against the effect flow it was given. The
 * launcher holds the flow plus every dependency of ValvabexEffectCollector, and collectEffects
 * passes them through by name, one to one, with none changed or defaulted on the way. Collection
 * lasts until the flow completes or the calling coroutine is cancelled, since collect suspends for
 * the whole time.
 */
package ru.sylalio.lanmenix.cart_new

import android.content.Context
import androidx.compose.runtime.MutableState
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
 * Binds a cart event flow to a fresh ValvabexEffectCollector. It holds the same dependencies and
 * only forwards them, so a new collector field has to be added here and in
 * ValvabexLifecycleEffects as well.
 */
internal class ValvabexEffectsLauncher(
    private val effects: Flow<EventWrapper<CartEvent>?>,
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
     * Suspends while the flow keeps emitting; it returns only when the flow completes, and throws
     * if the flow or a branch throws, including CancellationException when the caller is
     * cancelled.
     */
    suspend fun collectEffects() {
        // Named arguments keep the mapping explicit, which matters because several parameters
        // share a type, such as overlayVisible and flagState, both MutableState<Boolean>, and
        // could be swapped silently if passed by position.
        effects.collect(
            ValvabexEffectCollector(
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
            )
        )
    }
}
