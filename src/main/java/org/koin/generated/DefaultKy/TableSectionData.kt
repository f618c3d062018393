/*
 * Describes a table section element with an optional title, icon and divider, whose content is its
 * list of child widgets.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

internal data class TableSectionData(
    val title: String? = null,
    val icon: String? = null,
    val divider: String? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null
) : ELKData {
    override val type: String
        get() = "TableSection"

    /**
     * Filled only when at least one child widget is present; null and empty lists both count as
     * unfilled.
     */
    override fun isFill(): Boolean = widgets.isNullOrEmpty().not()

    /**
     * Returns a copy with the new children, keeping title, icon, divider and the load fields.
     */
    override fun replaceWidgets(widgets: List<ELKData>?): ELKData {
     return  copy(widgets = widgets)

    }

    override fun toString(): String =
        "ELKTableSection(title=$title, icon=$icon, divider=$divider, load=$load, loadLite=$loadLite, " +
            "elementName=$elementName, widgetName=$widgetName, isLiteELK=$isLiteELK, widgets=$widgets)"

}
