/*
 * Wraps a title and an optional click handler as a service-list entry of the ORDER_EVALUATE type,
 * drawn by OrderEvaluateCard.
 */
package app.orders.items

import androidx.compose.runtime.Composable
import evaluation.OrderEvaluateCard
import services.ServiceItemType

public class ActionItem(
    val title: String,
    private val onClick: (() -> Unit)?
) : ServiceListItem {
    /**
     * Built from the type and title only, giving type * 31 + title.hashCode(), so two items that
     * differ only in onClick share an identifier yet are not equal.
     */
    override val identifier: Long
        get() = hashIdentifier(title)

    override val type: Int
        get() = ServiceItemType.ORDER_EVALUATE

    @Composable
    override fun renderContent() {
        OrderEvaluateCard(title, onClick)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionItem) return false
        if (title != other.title) return false
        if (onClick != other.onClick) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "OrderEvaluateItem(title=$title, onClick=$onClick)"
}
