package filters

import app.pickup.PickupFilter

/** A filter chip of the pickup-point screen: the filter and whether it is on. */
data class FilterItem(val filter: PickupFilter, val isSelected: Boolean) {
    val id: PickupFilter get() = filter
}
