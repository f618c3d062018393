package ru.sylalio.lanmenix.pickup.pickupdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.offers.LocationUtils
import app.chat.pharmacist.ColorTokens
import app.pickup.PickupFilter
import app.pickuppoints.PickupPointsEvent
import app.pickuppoints.cache.DeliveryRepository
import app.ui2.SecondaryButton
import delivery.model.PickupPoint
import kotlinx.parcelize.Parcelize
import navigation.CheckoutNavigator2.CheckoutEntryPoint
import org.koin.compose.koinInject
import pickup.container.PickupPointsViewModel
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.koinNavigatorScreenModel

/**
 * The card of one pickup point of the old cart's map and list (PickupPointsMapContainerScreen, PickupPointsListScreen):
 * name, address, opening hours and the distance from the user's place, and, unless opened from the order history, the
 * button that takes the order there (the map's model then hands the point back to the screen that opened the map).
 */
@Parcelize
class PickupDetailsBottomSheetScreen(
    private val activeFilter: PickupFilter?,
    private val contextPointId: Int,
    private val pointId: Int,
    private val userLocation: LocationPoint?,
    private val selectedPointId: Int,
    private val isFromList: Boolean,
    private val source: CheckoutEntryPoint,
    private val skipDetails: Boolean,
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val router = findActivityRouter()
        val repoDelivery: DeliveryRepository = koinInject()
        val points = router.koinNavigatorScreenModel<PickupPointsViewModel>()
        var point by remember { mutableStateOf<PickupPoint?>(null) }
        LaunchedEffect(pointId) { point = repoDelivery.getPickupPointDetails(pointId) }
        val shown = point ?: return
        Column(Modifier.fillMaxWidth().background(ColorTokens.colorWhite).padding(16.dp)) {
            Text(shown.name.ifBlank { shown.address })
            Text(shown.address, Modifier.padding(top = 4.dp), color = ColorTokens.colorShadowDark)
            Text(shown.timeSchedule, Modifier.padding(top = 4.dp))
            userLocation?.let {
                val km = LocationUtils.distanceMeters(it, LocationPoint(shown.latitude, shown.longitude)) / 1000
                Text(stringResource(R.string.pickup_details_distance, km), Modifier.padding(top = 4.dp))
            }
            if (source != CheckoutEntryPoint.ORDER_HISTORY) {
                SecondaryButton(
                    text = stringResource(R.string.pickup_details_take_here),
                    modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                    onClick = {
                        router.popTopState()
                        points.dispatch(PickupPointsEvent.TakeAwayFromHereClick(shown))
                    },
                )
            }
        }
    }
}
