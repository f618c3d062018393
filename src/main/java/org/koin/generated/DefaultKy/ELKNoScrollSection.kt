package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Section with the type "NoScrollSection". It counts as filled only when widgets is non-null and
 * non-empty.
 */
data class ELKNoScrollSection(
    val title: String?,
    val icon: String?,
    private val load: String?,
    private val loadLite: String?,
    private val elementName: String?,
    private val widgetName: String?,
    private val isLiteELK: Boolean,
    private val widgets: List<ELKData>?
) : ELKData {

    override fun getType(): String = "NoScrollSection"

    override fun getLoad(): String? = load

    override fun getLoadLite(): String? = loadLite

    override fun getWidgets(): List<ELKData>? = widgets

    override fun isFill(): Boolean = widgets?.isNotEmpty() == true

    override fun isLiteELK(): Boolean = isLiteELK

    override fun getElementName(): String? = elementName

    override fun getWidgetName(): String? = widgetName

    /**
     * Returns a copy and leaves this instance unchanged. Passing null or an empty list makes
     * isFill false.
     */
    override fun replaceWidgets(newWidgets: List<ELKData>?): ELKData {
        return copy(widgets = newWidgets)
    }
}
