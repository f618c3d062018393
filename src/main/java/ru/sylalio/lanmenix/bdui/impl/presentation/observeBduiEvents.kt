/*
 * Turns block events into screen actions while the owner is at least in minState:
 * repeatOnLifecycle collects events on reaching that state, cancels the collection when the
 * lifecycle falls below it, and starts a fresh collection on the next return. Each event's type
 * picks one branch; offer, analogue, list and search events build a screen with offerInfoMaker or
 * searchScreenMaker and hand it to router.openScreen.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import events.EventWrapper

import blocks.BlockEvent

import search.SearchParams.SearchOffersParams
import search.SearchScreenMaker

import product.OfferInfoMaker

import snackbar.SnackbarShower

import screens.ScreensInfo

import analytics.AnalyticsParent

import navigation.AuthNavigator
import navigation.WebLauncher

import app.navigation.tab.TabRouter

import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

internal suspend inline fun LifecycleOwner.observeBduiEvents(
    minState: Lifecycle.State,
    events: Flow<EventWrapper<BlockEvent>?>,
    offerInfoMaker: OfferInfoMaker,
    router: TabRouter,
    searchScreenMaker: SearchScreenMaker,
    screen: BduiScreen,
    authNavigator: AuthNavigator,
    snackbarShower: SnackbarShower,
    webLauncher: WebLauncher,
) {
    repeatOnLifecycle(minState) {
        events.collect { wrapper ->
            when (val event = wrapper?.value) {
                is BlockEvent.OpenOfferById -> {
                    // Opens the offer by its id; the code branch below differs only in filling
                    // artikul instead of productId.
                    val info = ScreensInfo.OfferInfo(
                        productId = event.id,
                        source = Source.OTHER,
                    )
                    val offerScreen = offerInfoMaker(info)
                    router.openScreen(offerScreen)
                }

                is BlockEvent.OpenOfferByCode -> {
                    val info = ScreensInfo.OfferInfo(
                        artikul = event.code,
                        source = Source.OTHER,
                    )
                    val offerScreen = offerInfoMaker(info)
                    router.openScreen(offerScreen)
                }

                is BlockEvent.OpenAnalogs -> {
                    // Analogues open as a search screen filtered by the event's id as renrinoId.
                    router.openScreen(
                        searchScreenMaker.toScreen(
                            params = SearchOffersParams(
                                renrinoId = event.id,
                            )
                        )
                    )
                }

                is BlockEvent.OpenOfferList -> {
                    // Eans take priority over ids: eans ["4601", "4602"] give the string
                    // "4601,4602" with isSearchByBarCodes true, and with no eans the ids are
                    // joined the same way with the flag false.
                    val idsOrEans = if (event.eans.isNotEmpty())
                        event.eans.joinToString(",")
                    else event.ids.joinToString(",")
                    val params = SearchOffersParams(
                        title = event.title,
                        searchString = idsOrEans,
                        isSearchByBarCodes = event.eans.isNotEmpty()
                    )
                    val offerListScreen = searchScreenMaker.toScreen(params)
                    router.openScreen(offerListScreen)
                }

                BlockEvent.LoginRequest -> {
                    // Opens login with its options shown, tagged with the BDUI referral and this
                    // screen's id and url.
                    authNavigator.showLoginWithOptions(
                        loginReferral = LoginReferral.BDUI,
                        analyticsParent = AnalyticsParent(screen.getScreenId(), screen.getUrl()),
                        showOptions = true,
                    )
                }

                is BlockEvent.ShowSnackbar -> {
                    snackbarShower.show(router, event.message)
                }

                is BlockEvent.OpenLink -> {
                    webLauncher.openUrl(
                        router = router,
                        url = event.url,
                        firebaseEventName = null,
                        redirectFrom = ""
                    )
                }

                is BlockEvent.OpenSearch -> {
                    // A non-blank query is searched as text; a blank one falls back to
                    // event.fallback, flagged as a barcode search when that is not empty, so query
                    // " " with fallback "123" searches "123" by barcode.
                    val params = SearchOffersParams(
                        title = event.title,
                        searchString = event.query.ifBlank { null } ?: event.fallback,
                        isSearchByBarCodes = event.query.isBlank() && event.fallback.isNotEmpty()
                    )
                    router.openScreen(searchScreenMaker.toScreen(params))
                }

                // A null wrapper or null value is skipped and collection goes on.
                null -> Unit
            }
        }
    }
}
