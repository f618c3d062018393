/*
 * Shows the pickup points of a shared container model as a lazy list, or a centred empty message
 * when there are none; each point becomes a pharmacy card with an optional take-away button. Two
 * models cooperate: the container model, resolved through the activity router, holds the sorted
 * points, selected address and available dates, while the list model, resolved for this screen,
 * holds checkout and availability flags and emits one-shot events. Card and button taps go to the
 * list model as actions. Its events either push a details bottom sheet on the activity router or
 * forward a take-away action to the container model.
 */
package ru.sylalio.lanmenix.pickup.pickuplist

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.compose.showIf as ShowIf
import app.ui.compose.withTestId as automationTag
import components.PharmacyItem
import app.pickuppoints.PickupPointsEvent
import app.cart.offers.LocationUtils
import mapper.mapToPharmacyItem
import pickup.contract.PickupAction as PickupPointsAction
import pickup.contract.PickupEvent as PickupPointsListEvent
import pickup.PickupViewModel as PickupPointsListScreenModel
import routing.getLocalRouter as getContainerRouter
import routing.compose.requireActivityRouter
import app.navigation.router.RouterState as Router
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import pickup.container.PickupPointsViewModel as PickupPointsContainerScreenModel
import ru.sylalio.lanmenix.pickup.pickupdetails.PickupDetailsBottomSheetScreen
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel as koinScreenModel
import ru.sylalio.lanmenix.R
import app.chat.pharmacist.ColorTokens.colorOutline as dividerColor
import app.ui2.SecondaryButton as AppButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize

/**
 * Holds no fields, so every instance is equivalent and parcelling only has to recreate an empty
 * screen.
 */
class PickupPointsListScreen : ParcelableScreen {

    /**
     * Zero declares that the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    @Composable
    override fun Content() {
        val localContext: Context = LocalContext.current
        val mainRouter = requireActivityRouter()
        val containerRouter: Router = getContainerRouter()
        val listState = rememberLazyListState()
        // Resolved through the activity router, unlike the list model below, which is resolved for
        // this screen alone.
        val pickupPointsViewModel: PickupPointsContainerScreenModel =
            mainRouter.koinNavigatorScreenModel<PickupPointsContainerScreenModel>()
        val pickupPointsListModel: PickupPointsListScreenModel =
            koinScreenModel<PickupPointsListScreenModel>()
        // Collection runs only while the lifecycle is at least STARTED, and each new state
        // recomposes the parts that read it.
        val pointsState by pickupPointsViewModel.state.collectAsStateWithLifecycle()
        val pickupPointsListState by pickupPointsListModel.state.collectAsStateWithLifecycle()

        // The Unit key runs this once per entry into composition, passing the container's source
        // mode to the list model so its checkout flags match it.
        LaunchedEffect(Unit) {
            pickupPointsListModel.dispatch(
                PickupPointsAction.UpdateCheckout(pickupPointsViewModel.sourceMode)
            )
        }
        val events = pickupPointsListModel.events
        val lifecycle = LocalLifecycleOwner.current
        // repeatOnLifecycle cancels collection when the screen stops and restarts it on start.
        // Null events, and events whose content getContentIfNotHandled does not return, are
        // skipped. pointsState is a delegated property, so reading it inside this lambda gives the
        // state current when the event arrives, not the state at launch.
        LaunchedEffect(events) {
            val lifecycleOwner: LifecycleOwner = lifecycle
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            is PickupPointsListEvent.ShowInfo -> mainRouter.bottomSheetState.push(
                                PickupDetailsBottomSheetScreen(
                                    pickupPointsViewModel.preselectedFilter,
                                    pickupPointsViewModel.selectedPickupsId,
                                    effect.info.id,
                                    pointsState.selectedAddress,
                                    effect.info.id,
                                    true,
                                    pickupPointsViewModel.sourceMode,
                                    false
                                )
                            )

                            is PickupPointsListEvent.OpenPickupPoint -> pickupPointsViewModel.dispatch(
                                PickupPointsEvent.TakeAwayFromHereClick(effect.pickupPoint)
                            )
                        }
                    }
                }
            }
        }
        // The two ShowIf conditions below are complementary, so at any time exactly one of the
        // list or the empty message is shown.
        Box(modifier = Modifier.fillMaxSize()) {
            ShowIf(pointsState.sortPoints.isNotEmpty()) {
                LazyColumn(state = listState) {
                    // Keys are prefixed pharmacy ids, so scroll position and item state follow a
                    // pharmacy when the sorting changes; ids must therefore be unique within
                    // sortPoints.
                    items(
                        count = pointsState.sortPoints.size,
                        key = { index -> "pharmacy_item:" + pointsState.sortPoints[index].id }
                    ) { index ->
                        val pharmacy = pointsState.sortPoints[index]
                        // Null when availableDates is null or holds no entry with this pharmacy's
                        // id; the same value is later passed to OrderPickupSelected.
                        val pickupOption = pointsState.availableDates?.firstOrNull {
                            it.id == pharmacy.id
                        }
                        // distance from the user to the pharmacy in kilometres
                        val distance = pointsState.selectedAddress?.let {
                            // Null when no address is selected, so the mapper then receives no
                            // distance at all.
                            LocationUtils.distanceMeters(it, LocationPoint(pharmacy.latitude, pharmacy.longitude)) / 1000
                        }
                        // The mapper combines the point, its option, the distance and the list
                        // model's flags; the resulting uiModel decides whether the take-away
                        // button appears and what it says.
                        val uiModel = mapToPharmacyItem(
                            pharmacy,
                            pickupPointsListState.checkoutEnabled,
                            pickupOption,
                            distance,
                            pickupPointsListState.avcAvailable
                        )
                        Column {
                            // Both callbacks dispatch the same PickupInfoLoaded action, so tapping
                            // the card and tapping its details behave identically.
                            PharmacyItem(
                                uiModel,
                                onClick = {
                                    pickupPointsListModel.dispatch(PickupPointsAction.PickupInfoLoaded(pharmacy))
                                },
                                onDetailsClick = {
                                    pickupPointsListModel.dispatch(PickupPointsAction.PickupInfoLoaded(pharmacy))
                                },
                                isSelectionMode = pickupPointsListState.checkoutEnabled,
                                isHighlighted = false
                            )
                            // Only items whose mapped model allows take-away get the button; the
                            // others show the card and the divider.
                            ShowIf(uiModel.isTakeAwayVisible) {
                                // A missing take-away text falls back to an empty label rather
                                // than hiding the button.
                                val buttonText = uiModel.takeAwayText?.toDisplayString(localContext) ?: ""
                                // The automation tag lets UI tests find the button. Its click
                                // sends the pharmacy together with the matched option, which may
                                // be null.
                                AppButton(
                                    text = buttonText,
                                    modifier = Modifier
                                        .automationTag("take_away_button")
                                        .padding(top = 28.dp)
                                        .padding(horizontal = 16.dp),
                                    size = ButtonSize.S,
                                    colors = ButtonColors.Secondary(),
                                    onClick = {
                                        pickupPointsListModel.dispatch(
                                            PickupPointsAction.OrderPickupSelected(pharmacy, pickupOption)
                                        )
                                    }
                                )
                            }
                            // Drawn under every item, including the last, and inset by 16 dp on
                            // both sides.
                            Divider(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 8.dp),
                                color = dividerColor,
                                thickness = 1.dp
                            )
                        }
                    }
                }
            }
            ShowIf(pointsState.sortPoints.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Bold 18 sp headline of the empty state; the text below reads the same string
                    // resource, smaller and 8 dp lower.
                    Text(
                        text = stringResource(R.string.pickup_points_empty),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.pickup_points_empty),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    /**
     * Writes one int only as a marker, because the screen has no state to save.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<PickupPointsListScreen> {
        override fun createFromParcel(parcel: Parcel): PickupPointsListScreen {
            // Reads and discards the marker so the parcel position matches what writeToParcel
            // wrote, then returns a fresh screen.
            parcel.readInt()
            return PickupPointsListScreen()
        }

        /**
         * The array starts filled with nulls, as the Parcelable contract allows.
         */
        override fun newArray(size: Int): Array<PickupPointsListScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupPointsListScreen> = Creator()
    }
}
