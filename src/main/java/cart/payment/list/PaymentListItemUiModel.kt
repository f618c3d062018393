/*
 * Holds the display data for one payment option row, with optional fields defaulting to empty,
 * false or unspecified.
 */
package cart.payment.list

import androidx.compose.ui.graphics.Color
import app.product.category.TabIcon

/**
 * Being a data class, two rows with equal fields compare equal.
 */
data class PaymentListItemUiModel(
    val code: String,
    val bindingId: String,
    val name: String,
    val message: String,
    val available: Boolean,
    val iconType: TabIcon,
    val tooltip: String = "",
    val links: List<String> = emptyList(),
    val bonusesIconType: List<TabIcon> = emptyList(),
    val select: Boolean = false,
    val iconColor: Color = Color.Unspecified
)
