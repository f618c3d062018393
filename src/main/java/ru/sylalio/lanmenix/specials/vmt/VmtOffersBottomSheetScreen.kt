/*
 * A bottom-sheet screen that lists Vmt offers and opens a chosen offer in the current tab. Content
 * resolves a Koin screen model for the slot and SKU, renders OfferBottomSheet from the model's
 * sortingOption flow, and forwards every sheet action and refresh to model.onAction. A lifecycle
 * observer forces a fetch and logs a screen event on create, and sends ClearAll on dispose. While
 * started, model effects are collected: an OpenOffer effect pushes an offer screen onto the tab
 * router and then pops the sheet. The screen parcels itself as the slot's enum name followed by
 * the nullable SKU.
 */
package ru.sylalio.lanmenix.specials.vmt

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.special.AppAction as Action
import app.ui.compose.observeLifecycle
import specialseffects.SpecialListEffect
import logging.Logger
import events.ScreenEvent
import ru.sylalio.lanmenix.core.model.enums.Source
import app.offer3.OfferNavigator
import offersheet.OfferBottomSheet
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.recommendation2.RecommendationSlot
import routing.getLocalBottomSheetState as localBottomSheetState
import navigation.currentRouter as localTabRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy
import cafe.adriel.voyager.koin.koinScreenModel
import app.offer4.ScreensInfo

class VmtOffersBottomSheetScreen(
    private val neonEventName: RecommendationSlot,
    private val offerSku: String?
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val logger = koinInject<Logger>()
        val offerNavigator = koinInject<OfferNavigator>()
        // The qualifier is the nested strategy class's simple name, so it must equal the name the
        // model is registered under in Koin.
        val modelKey = SpecialModelStrategy.Vmt::class.java.simpleName

        // The parameters lambda passes this screen to buildModelKey, which yields the slot first
        // and the SKU second.
        val model = koinScreenModel<SpecialListScreenModel<SpecialModelStrategy.Vmt>>(
            qualifier = named(modelKey),
            parameters = { buildModelKey(this) }
        )

        val tabRouter = localTabRouter()

        val recommendationState by model.sortingOption
            .collectAsStateWithLifecycle()

        val bottomSheetRouter = localBottomSheetState()

        // dismissAndTrack issues FetchOffers(force = true) and logs; sendInitialEvent sends
        // ClearAll.
        observeLifecycle(
            onCreate = { dismissAndTrack(model, logger) },
            onDispose = { sendInitialEvent(model) }
        )

        // Opens the chosen offer in the tab and closes the sheet while the screen is started
        val filters = model.effects
        val lifecycleOwner = LocalLifecycleOwner.current
        // repeatOnLifecycle stops collecting below STARTED and restarts on return, so effects are
        // not handled while the screen is stopped; the effect restarts if the effects flow
        // instance changes.
        LaunchedEffect(filters) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                filters.collect { event ->
                    val screen = event?.getContentIfNotHandled()
                    // Null events and effects other than OpenOffer are ignored.
                    if (screen is SpecialListEffect.OpenOffer) {
                        tabRouter.push(
                            offerNavigator.map(
                                ScreensInfo.OfferScreen(
                                    offerId = screen.offerId,
                                    source = Source.PRODUCT_VMT)))
                        // The sheet is popped only after the offer screen has been pushed onto the
                        // tab router.
                        bottomSheetRouter.pop()
                    }
                }
            }
        }

        OfferBottomSheet(
            state = recommendationState,
            action = { model.sendEvent(it) },
            refreshTasks = { model.refreshOffers() }
        )
    }

    private fun buildModelKey(
        source: VmtOffersBottomSheetScreen
    ) = parametersOf(
        source.neonEventName,
        source.offerSku
    )

    private fun dismissAndTrack(model: SpecialListScreenModel<SpecialModelStrategy.Vmt>, logger: Logger) {
        model.onAction(Action.FetchOffers(force = true))
        logger.logInfo(ScreenEvent("VmtOffersBottomSheetScreen"))
    }

    private fun sendInitialEvent(model: SpecialListScreenModel<SpecialModelStrategy.Vmt>) {
        model.sendEvent(Action.ClearAll)
    }

    private fun SpecialListScreenModel<SpecialModelStrategy.Vmt>.sendEvent(action: Action) {
        onAction(action)
    }

    private fun SpecialListScreenModel<SpecialModelStrategy.Vmt>.refreshOffers() {
        onAction(Action.FetchOffers(force = true))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VmtOffersBottomSheetScreen> = Creator()
    }

    class Creator : Parcelable.Creator<VmtOffersBottomSheetScreen> {
        override fun createFromParcel(parcel: Parcel): VmtOffersBottomSheetScreen =
            VmtOffersBottomSheetScreen(RecommendationSlot.valueOf(parcel.readString()!!), parcel.readString())

        override fun newArray(size: Int): Array<VmtOffersBottomSheetScreen?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum's name is stored, not its ordinal, so valueOf can restore it.
        dest.writeString(neonEventName.name)
        dest.writeString(offerSku)
    }
}
