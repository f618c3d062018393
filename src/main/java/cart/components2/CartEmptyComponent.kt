/*
 * Renders the cart's empty state: a scrollable, centred column with an illustration, a message and
 * action buttons, followed by CellSourceBase.Content. state.common.hasFavourites picks both the
 * message text and whether the favourites button is offered. Each button reports its tap by
 * passing a CartEvent to onAction.
 */
package cart.components2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cart.mvi.CartEvent
import app.cart.resources.CartIllustrations
import app.cart8.CartState
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.VerticalSpacer
import app.price.TextStyleHelper
import app.resources2.StringRes
import app.chat.pharmacist.Typography2
import app.ui.compose.showIf
import app.ui2.ButtonColors
import app.ui2.CellInfoBase

@Composable
fun CartEmptyComponent(
    state: CartState,
    onAction: (CartEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once and used for both the message choice and the favourites button, so the two always
    // agree.
    val isPodbor = state.common.hasFavourites

    // fillMaxSize comes before verticalScroll, so the scroll container takes the available size
    // and its content scrolls when it is taller than that.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed at 343 by 205 dp; a null contentDescription leaves it out of accessibility
            // announcements.
            Image(
                painter = painterResource(CartIllustrations.emptyCart),
                contentDescription = null,
                modifier = Modifier.size(343.dp, 205.dp),
            )

            Text(
                text = stringResource(if (isPodbor) StringRes.emptyCartPodborText else StringRes.emptyCartText),
                textAlign = TextAlign.Center,
                style = TextStyleHelper.textStyle(Typography2.typography),
            )

            VerticalSpacer(height = 16.dp)

            // Action buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // The favourites button is composed through showIf with isPodbor; its trailing
                // lambda sends CartEvent.OnFavouritesClick.
                showIf(isPodbor) {
                    CellInfoBase(
                        text = stringResource(StringRes.favouritesButton),
                        modifier = Modifier.weight(1f),
                        colors = ButtonColors.SecondaryColors(),
                    ) { onAction(CartEvent.OnFavouritesClick) }
                }

                // This spacer sits outside showIf, so the 8dp gap is laid out even when only the
                // shopping button is shown; weight 1f then gives that button the rest of the
                // width.
                HorizontalSpacer(width = 8.dp)

                CellInfoBase(
                    text = stringResource(StringRes.shoppingButton),
                    modifier = Modifier.weight(1f),
                    colors = ButtonColors.Primary(),
                    onClick = { onAction(CartEvent.OnShoppingClick) })
            }
        }

        VerticalSpacer(height = 16.dp)

        // Placed in the outer column, so it gets none of the 16dp horizontal padding applied to
        // the illustration, text and buttons; it receives the same state and onAction.
        CellSourceBase.Content(state, onAction)
    }
}
