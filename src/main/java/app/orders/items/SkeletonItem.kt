/*
 * A fixed 109×82 dp box with 8 dp rounded corners, which the services row shows in place of a card
 * while the real cards load.
 */
package app.orders.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import services.ServiceItemType

/** A placeholder card of the services row while its cards load; [index] tells the placeholders apart. */
data class SkeletonItem(val index: Int) : ServiceListItem {
    /**
     * Derived from index alone, so placeholders created with the same index share an identifier.
     */
    override val identifier: Long
        get() = hashIdentifier(index)

    override val type: Int
        get() = ServiceItemType.SKELETON

    @Composable
    override fun renderContent() {
        Box(Modifier.size(109.dp, 82.dp).background(ColorTokens.colorShadowMedium2, RoundedCornerShape(8.dp)))
    }
}
