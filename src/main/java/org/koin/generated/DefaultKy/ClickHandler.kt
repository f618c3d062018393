/*
 * Carries one user-info element as immutable data; its ELKData members give a fixed type name,
 * tell whether it has anything to show, and return a copy with new child widgets.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/** The "UserInfo" ELK element (ElkDataMapper builds it from the server's data): avatar, title and value. */
data class ClickHandler(
    val title: String? = null,
    val icon: String? = null,
    val badge: String? = null,
    val iconSize: Int? = null,
    val initials: String? = null,
    val value: String? = null,
    val valueClick: CardItem? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null
) : ELKData {
    override val type: String
        get() = "UserInfo"

    /**
     * Badge, icon size and the value's click action don't count, so an element with only a badge
     * is not filled; an empty widget list counts the same as null.
     */
    override fun isFill(): Boolean =
        title != null || icon != null || initials != null || value != null || !widgets.isNullOrEmpty()

    /**
     * Returns a new copy with every other field carried over; this instance stays unchanged.
     */
    override fun replaceWidgets(widgets: List<ELKData>?): ELKData = copy(widgets = widgets)
}
