/*
 * Shows the cart's pickup section based on the selection state published by the injected
 * controller. PickupBlockMain collects that state and picks a layout: nothing for Initial and
 * Hidden, a header with a select button for NoPickup, or a header, pharmacy details, divider and
 * recipient form once a pickup point exists. Both visible layouts share the same rounded white
 * card and the PickupBlockTitle header. Both actions send the same Initialize event back to the
 * controller.
 */
package cart.pickup.block

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cart.pickup.mapper.toPharmacyUiModel
import cart.presenter.CartPricingContract
import cart.recipient.recipient
import designsystem.button.Button
import app.ui2.ButtonSize
import designsystem.button.ButtonStyle
import designsystem.divider.CartItem
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.image.ImageLoader2
import org.koin.compose.koinInject
import pharmacy.ui.PharmacyDetailsBlock
import app.resources2.DrawableIds
import app.resources2.StringRes

@Composable
fun PickupBlockMain(
    modifier: Modifier = Modifier,
    controller: CartTotalsReporter = koinInject<PharmacySelectionViewModel>(),
    pricing: CartPricingContract = koinInject(),
    imageLoader: ImageLoader2 = koinInject(),
) {
    // Collection runs only while the lifecycle is at least STARTED, so a backgrounded screen stops
    // observing updates until it returns.
    val state by controller.state.collectAsStateWithLifecycle()
    // Binding the value to a local lets the PickupPointData branch smart-cast and read pharmacy,
    // which the delegated state property would not allow.
    when (val screenState = state) {

        // These states emit no composable at all, so the block takes no space in the parent
        // layout.
        ScreenState.Initial, ScreenState.Hidden -> Unit
        ScreenState.NoPickup -> Column(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(ColorTokens.getColorWhite())
                .padding(16.dp)
        ) {
            PickupBlockTitle()

            // Choosing a pharmacy for the first time sends the same Initialize event as the
            // select-another action below.
            Button(
                text = stringResource(StringRes.pickupSelectButton),
                modifier = Modifier.padding(top = 16.dp),
                size = ButtonSize.M,
                style = ButtonStyle.Secondary(),
                onClick = { controller.onEvent(PharmacySelectionEvent.Initialize) },
            )
        }
        is ScreenState.PickupPointData -> Column(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(ColorTokens.getColorWhite())
                .padding(16.dp)
        ) {
            PickupBlockTitle()

            // The domain pharmacy is mapped to its UI model on every recomposition of this branch.
            PharmacyDetailsBlock(
                pharmacy = screenState.pharmacy.toPharmacyUiModel(),
                imageLoader = imageLoader,
                onSelectAnother = { controller.onEvent(PharmacySelectionEvent.Initialize) }
            )

            // CartItem is drawn here as a divider line with the divider colour, separating the
            // pharmacy from the recipient section.
            CartItem(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .background(color = ColorTokens.getColorDivider())
            )

            // The zero bottom padding leaves the card's own 16dp padding as the only spacing below
            // the recipient form.
            recipient(
                Modifier.padding(top = 16.dp, bottom = 0.dp),
                pricing
            )
        }
    }
}

@Composable
fun PickupBlockTitle(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(ColorTokens.getColorIconBackground())
        ) {
            // The empty description keeps accessibility services from announcing the icon, since
            // the title text next to it already gives the meaning.
            Icon(
                painter = painterResource(DrawableIds.pickupIcon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                tint = ColorTokens.getColorPrimary(),
            )
        }
        Text(
            text = stringResource(StringRes.pickupBlockTitle),
            modifier = Modifier
                .padding(start = 16.dp),
            style = TextStyleHelper.toTextStyle(Typography2.title()),
        )
    }
}
