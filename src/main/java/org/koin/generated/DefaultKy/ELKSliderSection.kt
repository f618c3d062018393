/*
 * Immutable slider section model for the ELKData tree with the fixed type "SliderSection". It
 * counts as filled only when widgets is non-null and non-empty, and replacing widgets returns a
 * copy instead of mutating.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ELKSliderSection(
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?,
    val offersUrl: String?,
    val autoScroll: Boolean?,
    val showTime: Float?,
) : ELKData {
    override val type: String
        get() = "SliderSection"

    override fun isFill(): Boolean {
        return widgets.isNullOrEmpty().not()
    }

    override fun replaceWidgets(widgets: List<ELKData>?): ELKData {
        return this.copy(widgets = widgets)
    }
}
