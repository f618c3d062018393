/*
 * Supplies a lazy-list item lambda that draws one shimmer placeholder address row, with a thin
 * divider below some rows.
 */
package addresses.state

import address.bottomview.ShimmedAddressItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens

object AddressesBottomSheetComposables {

    val content: @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
        ItemContent(index)
    }

    @Composable
    private fun LazyItemScope.ItemContent(index: Int) {
        ShimmedAddressItem()
        // Only indexes 0 and 1 get a divider; index 2 and later get none.
        if(index < 2) Divider(
            color = ColorTokens.colorShadowMedium2, thickness = 1.dp
        )
    }
}
