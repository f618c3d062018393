/*
 * Ties an offer screen's event handling to a lifecycle owner. collect builds one
 * OfferEventSubscription from the injected flow, routers, navigators and data sources, then passes
 * it to repeatOnLifecycle so it runs only while the owner is at least in the given state.
 */
package ru.sylalio.lanmenix.offer

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import inappnotification2.InAppNotificationController
import dq.Flow2
import k00.CartRemoteSource
import app.navigation3.SearchRouter
import app.offer3.OfferNavigator
import vmt.offers.nav.VmtOffersNavigator
import navigation.AuthNavigator
import zenvaza.Router
import app.offer.details.OfferDetailsState
import analytics4.AnalyticsManager
import app.navigation.tab.TabRouter

class OfferScreenLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow2,
    private val tabRouter: TabRouter,
    private val offerNavigator: OfferNavigator,
    private val authNavigator: AuthNavigator,
    private val inAppNotificationController: InAppNotificationController,
    private val context: Context,
    private val screen: OfferScreen,
    private val router: Router,
    private val vmtOffersNavigator: VmtOffersNavigator,
    private val searchRouter: SearchRouter,
    private val cartRemoteSource: CartRemoteSource,
    private val analyticsManager: AnalyticsManager,
    private val offerDetailsState: OfferDetailsState,
) {

    /**
     * Suspends until the owner's lifecycle is destroyed, so it should be called from a coroutine
     * tied to that owner.
     */
    suspend fun collect() {
        // Built once per call; repeatOnLifecycle invokes this same object again each time the
        // owner re-enters state.
        val subscription = OfferEventSubscription(
            flow = flow,
            tabRouter = tabRouter,
            offerNavigator = offerNavigator,
            authNavigator = authNavigator,
            inAppNotificationController = inAppNotificationController,
            context = context,
            screen = screen,
            router = router,
            vmtOffersNavigator = vmtOffersNavigator,
            searchRouter = searchRouter,
            cartRemoteSource = cartRemoteSource,
            analyticsManager = analyticsManager,
            offerDetailsState = offerDetailsState
        )
        // The block is cancelled when the owner drops below state, for example from STARTED to
        // CREATED on stop, and relaunched when it reaches state again.
        owner.repeatOnLifecycle(state, subscription)
    }
}
