/*
 * Describes one category tab: identifier, label, icon (default STAR) and selection flag.
 */
package app.catalog.state

import app.product.category.TabIcon

data class HorizontalCategoriesViewState(
    val id: String = "",
    val name: String = "",
    val icon: TabIcon = TabIcon.STAR,
    val isSelected: Boolean = false,
)
