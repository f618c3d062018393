/*
 * Draws the home's personal offers through the shared horizontal product list, using the specials
 * strategy with the requirements view turned on, inside a white rounded card. The header shows the
 * title and the number of items in stateList. Tapping the header sends
 * CartActionPayload.HeaderClick through the same onUserAction that carries the card actions, so
 * one handler receives both.
 */
package listing.horizontal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductViewState
import app.cart.delivery.ListStrategy
import app.chat.pharmacist.ColorTokens
import app.offers.horizontal.ListHeaderView

/** The home's "special for you" list: its goods under a header with their count, as the daily list draws them. */
@Composable
fun SpecialForYouProductListView(
    title: String,
    stateList: List<HorizontalProductViewState>,
    isLoading: Boolean,
    onUserAction: (CartActionPayload) -> Unit,
    modifier: Modifier,
) {
    // The background is applied before the padding, so the white rounded card also spans the 24 dp
    // bottom padding.
    HorizontalProductListView(
        modifier = modifier
            .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
            .padding(bottom = 24.dp),
        products = stateList,
        listStrategy = ListStrategy.SpecialsStrategy,
        onUserAction = onUserAction,
        isLoading = isLoading,
        showRequirementsView = true,
        content = {
            ListHeaderView(
                title = title,
                count = stateList.size,
                onClick = { onUserAction(CartActionPayload.HeaderClick) }
            )
        },
    )
}
