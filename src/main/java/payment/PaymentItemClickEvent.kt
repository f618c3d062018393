/*
 * Carries a payment row click as a PaymentDetailsItem plus the CellRecord kind of click. Equality
 * and hashCode both use the item and the kind, so two events are equal only when both match.
 */
package payment

import listevents.ListEvent

class PaymentItemClickEvent(
    val item: PaymentDetailsItem,
    private val type: CellRecord,
) : ListEvent {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentItemClickEvent) return false
        if (item != other.item) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        return item.hashCode() * 31 + type.hashCode()
    }

    override fun toString(): String {
        return "PaymentItemClickEvent(item=$item, type=$type)"
    }
}
