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
import renrino.RenrinoBottomSheetScreenModel
import renrino.ScreenContent
import analoguesstate.RenrinoEffect
import dialog.showConfirmDialog
import app.ui.compose.ComposeEffects
import events.OneTimeEvent
import inappnotification.LocalInAppNotificationController
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import lazylist.collectLazyListState
import app.offers.cart.ProductListEvent
import listing.ProductListScreenModel
import listing.ProductListStrategy
import logging.Logger
import app.offer3.OfferNavigator
import offerrouting.OfferRouting
import offerscreen.OfferScreenArgs
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import products.ProductAction
import routing.currentBottomSheetState
import routing.currentResultBuffer
import routing.currentTabRouter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenlog.ScreenOpened
import screenmodel.getOrCreateScreenModel
import app.format.ToastHelper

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

        var listModel: ProductListScreenModel<ProductListStrategy.AnalogsBottomSheetStrategy, List<OfferRepo>>? by remember {
            mutableStateOf(null)
        }

        val uiState by model.uiState.collectAsStateWithLifecycle()


        val listState = rememberLazyListState()

        // The renrino list model is created once, as soon as its request is known
        if (uiState.analogsRequest != null && listModel == null) {
            listModel = getOrCreateScreenModel<ProductListScreenModel<ProductListStrategy.AnalogsBottomSheetStrategy, List<OfferRepo>>>(
                qualifier = named(ProductListStrategy.AnalogsBottomSheetStrategy::class.java.simpleName),
                parameters = { parametersOf(uiState.analogsRequest, true) },
            )
            listModel?.setLoading(true)
        }

        ComposeEffects.observeLifecycle(
            onResumeHandler = {
                logger.log(ScreenOpened("RenrinoBottomSheetScreen"))
                model.onOpened(offerId)
            },
            onDismissHandler = {
                resultBuffer.channel(Unit::class.java.name, tag).send(OneTimeEvent(Unit))
            },
        )

        val lifecycleOwner = LocalLifecycleOwner.current

        // While listModel is null this keys the effect on emptyFlow; once the model exists the key
        // changes and the effect restarts on the real error flow.
        val errorFlow = listModel?.errorFlow ?: emptyFlow()
        LaunchedEffect(errorFlow) {
            // Collection runs only while STARTED, so errors and events arriving in the background
            // are not shown until the screen is visible again.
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
                    // getContentIfNotHandled makes each event act once, so a recollection after
                    // returning to STARTED does not navigate or pop twice.
                    when (val event = it?.getContentIfNotHandled()?.first) {
                        is ProductListEvent.ShowProductEvent -> {
                            OfferRouting.showProductDetails(
                                OfferScreenArgs(
                                    offerId = event.offerId,
                                    isAnalog = true,
                                    parentOfferId = offerId,
                                    isParentAvailable = uiState.offer.status == OfferStatus.AVAILABLE,
                                ),
                                tabRouter,
                                source,
                                offerNavigator
                            )
                            // The sheet is closed after routing to the analogue's details so it
                            // does not stay over the new screen.
                            bottomSheetState.pop()
                        }

                        is ProductListEvent.ShowPopUpAddedAnalogInCart -> {
                            showConfirmDialog(
                                controller,
                                event.inCart,
                                context
                            )
                            // The sheet closes once the in-cart dialog is shown.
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
            // listModel starts null and is set later during composition; snapshotFlow plus
            // filterNotNull waits for the first non-null model before watching scroll.
            snapshotFlow { listModel }
                .filterNotNull()
                .collect { productListModel ->
                    collectLazyListState(listState, { visibleIndex, _ ->
                        if (uiState.analogs.items.isNotEmpty()) {
                            val fromIndex = visibleIndex.coerceAtLeast(0)
                            // Both ends come from the same visibleIndex, so the slice holds at
                            // most one item; toIndex is clamped to the last analogue so slice
                            // never goes out of range, e.g. index 7 with 5 items gives 4..4 and
                            // fromIndex 7 gives an empty slice.
                            val toIndex = visibleIndex.coerceIn(0, uiState.analogs.items.size - 1)
                            productListModel.onAction(
                                ProductAction.VisibleItemsChanged(
                                    uiState.analogs.items.map { it.product }.slice(fromIndex..toIndex),
                                    uiState.analogs.items.map { it.product },
                                    uiState.analogs.items.map { it.status }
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
                        is RenrinoEffect.ForwardToList -> listModel?.onAction(effect.action)
                        null -> Unit
                    }
                }
            }
        }

        ScreenContent(
            uiState,
            listState,
            { model.select(it) },
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly: tag, offerId, then source by enum
     * name, so renaming a Source constant breaks restoring saved screens.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeInt(offerId)
        parcel.writeString(source.name)
    }

    companion object CREATOR : Parcelable.Creator<RenrinoBottomSheetScreen> {
        /**
         * Reads back in the write order; a null tag or source string throws a cast failure, and an
         * unknown source name makes enumValueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            RenrinoBottomSheetScreen(
                tag = parcel.readString() as String,
                offerId = parcel.readInt(),
                source = enumValueOf(parcel.readString() as String)
            )

        override fun newArray(size: Int) = arrayOfNulls<RenrinoBottomSheetScreen?>(size)
    }
}
