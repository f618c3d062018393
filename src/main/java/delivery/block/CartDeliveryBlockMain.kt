package delivery.block

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.tab.TabRouter
import app.resources2.StringRes
import cart.pickup.block.CartTotalsReporter
import cart.pickup.block.PharmacySelectionEvent
import cart.pickup.block.ScreenState

/**
 * The cart's address tab as CartContent calls it: the delivery address block ([DeliveryBlockMain] over the address
 * model; its action opens the saved addresses or the map through [CartOrderRouter.addresses]) and the pickup pharmacy
 * (its button asks the pickup model for the pharmacies sheet). Each part draws nothing while its model hides it; the
 * sheets are opened by the cart screen.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DeliveryBlockMain(
    modifier: Modifier = Modifier,
    deliveryViewModel: CartOrderRouter,
    pickupViewModel: CartTotalsReporter,
    router: TabRouter,
) {
    val deliveryModel = remember(deliveryViewModel) { DeliveryBlockModel(deliveryViewModel) }
    val pickup by pickupViewModel.getState().collectAsStateWithLifecycle()
    Column(modifier.fillMaxWidth()) {
        DeliveryBlockMain(viewModel = deliveryModel)
        when (val state = pickup) {
            is ScreenState.PickupPointData -> {
                Text(stringResource(StringRes.pickupBlockTitle))
                Text(state.pharmacy.name)
                Text(state.pharmacy.address)
                TextButton(onClick = { pickupViewModel.onEvent(PharmacySelectionEvent.Initialize) }) {
                    Text(stringResource(StringRes.pickupFavoriteTitle))
                }
            }
            ScreenState.NoPickup -> Text(stringResource(StringRes.noPickupText))
            ScreenState.Initial -> TextButton(onClick = { pickupViewModel.onEvent(PharmacySelectionEvent.Initialize) }) {
                Text(stringResource(StringRes.pickupBlockTitle))
            }
            ScreenState.Hidden -> Unit
        }
    }
}
