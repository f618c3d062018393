/*
 * Immutable Compose model for one short payment option: identity pair, name, availability,
 * selection flag and a colored tab icon.
 */
package cart.payment.block

import androidx.compose.ui.graphics.Color
import app.product.category.TabIcon

internal data class ShortPaymentItemUiModel(
    val code: String,
    val bindingId: String,
    val name: String,
    val available: Boolean,
    val select: Boolean,
    val iconType: TabIcon,
    val iconColor: Color
)
