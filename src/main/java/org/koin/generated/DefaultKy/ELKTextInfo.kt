/*
 * Text-info ELK element with optional title, description and click target; it always reports the
 * type TextInfo.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Основная информация для отображения в любом ELK
 */
data class ELKTextInfo @JvmOverloads constructor(
    val title: String?,
    val description: String?,
    val click: CardItem? = null,
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?,
) : ELKData,
    TryProvider {

    override val type: String
        get() = "TextInfo"

    override fun isFill(): Boolean {
        // Filled only when description is non-null and non-empty; title and click play no part.
        return description.isNullOrEmpty().not()
    }

    override fun replaceWidgets(widgets: List<ELKData>?): ELKData {
        // The data-class copy keeps every other field and swaps only widgets, and null is
        // accepted.
        return copy(widgets = widgets)
    }

    override fun getTryValue(): CardItem? {
        return click
    }
}
