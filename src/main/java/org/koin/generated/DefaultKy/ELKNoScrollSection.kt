/*
 * Data model for a non-scrolling section widget with optional child widgets. Replacing the
 * children returns a new copy instead of changing this one.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ELKNoScrollSection(
    val title: String?,
    val icon: String?,
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?
) : ELKData {

    override val type: String get() = "NoScrollSection"

    /**
     * Null and empty widget lists both count as not filled.
     */
    override fun isFill(): Boolean = widgets?.isNotEmpty() == true

    override fun replaceWidgets(newWidgets: List<ELKData>?): ELKData {
        return copy(widgets = newWidgets)
    }
}
