/*
 * Shows a bottom sheet for one offer and wires its screen model to a product-list screen model
 * that is created lazily. The sheet model's `uiState` drives `ScreenContent`. Once that state
 * carries an `analogsRequest`, a list model is built, and its errors, events and visible-item
 * reports are routed back through the sheet model or into navigation. Lifecycle hooks report the
 * opening on each resume and emit a result when the sheet is disposed. The screen is `Parcelable`,
 * storing its tag, offer id and source.
 */
package ru.sylalio.lanmenix.offer.renrino

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import renrino.AnalogueViewModel as RenrinoBottomSheetScreenModel
import renrino.ScreenContent
import analoguesstate.RenrinoEffect
import app.ui.dialog.showSimpleDialog
import app.ui.compose.ComposeEffects
import events.EventWrapper as OneTimeEvent
import inappnotification2.localController as LocalInAppNotificationController
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import app.price.collectLazyListState
import app.offers.cart.ProductListEventAction as ProductListEvent
import app.offers.cart.BaseStrategyPresenter as ProductListScreenModel
import app.offers.cart.CartOffersStrategy as ProductListStrategy
import logging.Logger
import app.offer3.OfferNavigator
import offernavigation.OffersNavigation as OfferRouting
import app.navigation7.OfferIdNavigationType as OfferScreenArgs
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.catalog.state.CartActionPayload as ProductAction
import routing.getLocalBottomSheetState as currentBottomSheetState
import navigation.currentResultBuffer
import navigation.currentRouter as currentTabRouter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import events.ScreenEvent as ScreenOpened
import screenmodel.rememberKoinScreenModel as getOrCreateScreenModel
import app.format.ToastHelper

/**
 * `tag` keys the result flow emitted on dispose, `offerId` is passed to `onOpened` and reused as
 * the replace id for navigation, and `source` is forwarded to routing.
 */
class RenrinoBottomSheetScreen(
    private val tag: String,
    private val offerId: Int,
    private val source: Source
) : ParcelableScreen {

    @Composable
    override fun Content() {

        val context = LocalContext.current
        val logger = koinInject<Logger>()
        val offerNavigator = koinInject<OfferNavigator>()

        val toastHelper = remember { ToastHelper(context) }
        val tabRouter = currentTabRouter()
        val resultBuffer = currentResultBuffer()
        val bottomSheetState = currentBottomSheetState()
        val controller = LocalInAppNotificationController.current

        val model: RenrinoBottomSheetScreenModel = getOrCreateScreenModel()

        // Kept in remembered state rather than a plain variable, so assigning it triggers
        // recomposition and is observed by the `snapshotFlow` further down.
        var listModel: ProductListScreenModel? by remember {
            mutableStateOf(null)
        }

        val uiState by model.uiState.collectAsStateWithLifecycle()


        val listState = rememberLazyListState()

        // The renrino list model is created once, as soon as its request is known
        if (uiState.analogsRequest != null && listModel == null) {
            // The qualifier is the strategy's simple class name, and the parameters are the
            // current request plus `true`. Loading is switched on right after creation, before any
            // data arrives.
            listModel = getOrCreateScreenModel<ProductListScreenModel>(
                qualifier = named(ProductListStrategy.AnalogueBottomSheetStrategy::class.java.simpleName),
                parameters = { parametersOf(uiState.analogsRequest, true) },
            )
            listModel?.setLoading(true)
        }

        // `onOpened` runs on every resume, not only the first. On dispose, a `Unit` result is
        // emitted on the flow keyed by `Unit`'s class name and this screen's `tag`.
        ComposeEffects.observeLifecycle(
            onResume = {
                logger.log(ScreenOpened("RenrinoBottomSheetScreen"))
                model.onOpened(offerId)
            },
            onDispose = {
                resultBuffer.getResultFlow<Unit>(Unit::class.java.name, tag).tryEmit(OneTimeEvent(Unit))
            },
        )

        val lifecycleOwner = LocalLifecycleOwner.current

        // Until `listModel` exists this is an empty flow. Once the model is assigned, the effect
        // key changes and collection restarts on the real error flow.
        val errorFlow = listModel?.errorFlow ?: emptyFlow()
        LaunchedEffect(errorFlow) {
            // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
            // returns.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                errorFlow.collect {
                    model.showEvent(it)
                }
            }
        }

        val listEvents = listModel?.events ?: emptyFlow()
        LaunchedEffect(listEvents) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                listEvents.collect {
                    when (val event = it?.getContentIfNotHandled()?.first) {
                        is ProductListEvent.ShowProductEvent -> {
                            // Opens the chosen offer as an analogue that replaces this sheet's
                            // offer. The active flag is true only when the current offer's status
                            // is AVAILABLE. The sheet is then popped.
                            OfferRouting.show(
                                OfferScreenArgs(
                                    offerId = event.id,
                                    isAnalogueOffer = true,
                                    renrinoBottomSheetReplaceId = offerId,
                                    renrinoBottomSheetReplaceIsActive = uiState.offer.status == OfferStatus.AVAILABLE,
                                ),
                                tabRouter,
                                source,
                                offerNavigator
                            )
                            bottomSheetState.pop()
                        }

                        is ProductListEvent.ShowPopUpAddedAnalogInCart -> {
                            // Shows the added-to-cart dialog with the event's availability, then
                            // closes the sheet.
                            controller.showSimpleDialog(
                                event.isOfferAvailable,
                                context
                            )
                            bottomSheetState.pop()
                        }

                        else -> {
                            Unit
                        }
                    }
                }
            }
        }

        LaunchedEffect(listModel) {
            // Waits for the first non-null list model, then reports visible items through it.
            snapshotFlow { listModel }
                .filterNotNull()
                .collect { productListModel ->
                    collectLazyListState(listState, { visibleIndex, _ ->
                        if (uiState.analogs.listState.isNotEmpty()) {
                            val fromIndex = visibleIndex.coerceAtLeast(0)
                            // The range always ends at the visible index itself, so at most one
                            // item is sliced. For example, with 5 items, index 2 gives 2..2, and
                            // index -1 gives 0..0, the first item.
                            val toIndex = visibleIndex.coerceIn(0, uiState.analogs.listState.size - 1)
                            productListModel.showEvent(
                                ProductAction.ProductsShown(
                                    uiState.analogs.listState.slice(fromIndex..toIndex),
                                    analogs = true,
                                )
                            )
                        }
                    })
                }
        }

        val effects = model.effects
        LaunchedEffect(effects) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect {
                    when (val effect = it?.getContentIfNotHandled()) {
                        is RenrinoEffect.ShowToast -> toastHelper.show(effect.message)
                        is RenrinoEffect.ForwardToList -> listModel?.showEvent(effect.action)
                        null -> Unit
                    }
                }
            }
        }

        // Row selections are passed straight to the sheet model.
        ScreenContent(
            uiState,
            listState,
            { model.select(it) },
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order `createFromParcel` reads them. The source is stored by
     * enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeInt(offerId)
        parcel.writeString(source.name)
    }

    /**
     * Android requires a `Parcelable` to expose a static `CREATOR`, which this named companion
     * object supplies.
     */
    companion object CREATOR : Parcelable.Creator<RenrinoBottomSheetScreen> {
        override fun createFromParcel(parcel: Parcel) =
            RenrinoBottomSheetScreen(
                tag = parcel.readString() as String,
                offerId = parcel.readInt(),
                source = enumValueOf(parcel.readString() as String)
            )

        override fun newArray(size: Int) = arrayOfNulls<RenrinoBottomSheetScreen?>(size)
    }
}
