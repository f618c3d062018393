package filters

import app.product.category.TabIcon

/** A chip of the pickup-point filter bar: its title, its icon, whether it is selected, and the code the server knows it by. */
data class FilterPoint(
    val title: String,
    val icon: TabIcon = TabIcon.NO_ICON,
    val selected: Boolean = false,
    val code: String = "",
)
