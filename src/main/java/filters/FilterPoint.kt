package filters

import app.product.category.TabIcon

/** A chip of the pickup-point filter bar: its title, its icon and whether it is selected. */
data class FilterPoint(
    val title: String,
    val icon: TabIcon = TabIcon.NO_ICON,
    val selected: Boolean = false,
)
