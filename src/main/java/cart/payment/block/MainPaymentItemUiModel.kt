/*
 * Holds one payment method's display data. Code and bindingId identify the method, and the
 * available and select flags drive its styling.
 */
package cart.payment.block

import androidx.compose.ui.graphics.Color
import app.product.category.TabIcon

internal data class MainPaymentItemUiModel(
    val code: String,
    val bindingId: String,
    val name: String,
    val message: String,
    val messageVisible: Boolean,
    val links: List<String>,
    val available: Boolean,
    val additional: String,
    val select: Boolean,
    val iconType: TabIcon,
    val iconColor: Color,
)
