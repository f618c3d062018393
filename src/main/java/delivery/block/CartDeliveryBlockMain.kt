package delivery.block

import address.DeliveryScreenIntent
import address.DeliveryScreenState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.tab.TabRouter
import app.resources2.StringRes
import cart.pickup.block.CartTotalsReporter
import cart.pickup.block.PharmacySelectionEvent
import cart.pickup.block.ScreenState

/**
 * The cart's address tab: the delivery address (its button opens the saved addresses or the map through the
 * address model's [CartOrderRouter.addresses]) and the pickup pharmacy (its button asks the pickup model for the
 * pharmacies sheet). Each part draws nothing while its model hides it; the sheets are opened by the cart screen.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DeliveryBlockMain(
    modifier: Modifier = Modifier,
    deliveryViewModel: CartOrderRouter,
    pickupViewModel: CartTotalsReporter,
    router: TabRouter,
) {
    val delivery by deliveryViewModel.state.collectAsStateWithLifecycle()
    val pickup by pickupViewModel.getState().collectAsStateWithLifecycle()
    Column(modifier.fillMaxWidth()) {
        when (val state = delivery) {
            is DeliveryScreenState.Content -> {
                Text(stringResource(StringRes.addressLabel))
                Text(state.address.address)
                TextButton(onClick = { deliveryViewModel.handleEvent(DeliveryScreenIntent.AddressClicked) }) {
                    Text(stringResource(StringRes.changeAddressButton))
                }
            }
            DeliveryScreenState.Empty -> TextButton(onClick = { deliveryViewModel.handleEvent(DeliveryScreenIntent.AddressClicked) }) {
                Text(stringResource(StringRes.addAddress))
            }
            DeliveryScreenState.Loading, DeliveryScreenState.Hidden -> Unit
        }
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
