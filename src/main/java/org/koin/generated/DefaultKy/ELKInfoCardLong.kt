/*
 * Holds the data of an element of type InfoCardLong in the ELK tree, plus key and value fields
 * that are set after construction. isFill reports the card as filled when any of title, value or
 * description is non-null. replaceWidgets returns a copy with new children and carries over those
 * body fields.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

public data class ELKInfoCardLong(
    val title: String?,
    val icon: String?,
    val subtype: ShimmerState,
    val isIconTint: Boolean?,
    val isShowClickable: Boolean?,
    val description: String?,
    val value: String?,
    val click: CardItem?,
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?
) : ELKData, TryProvider, ELKNode {
    /**
     * The click item is what the card exposes as its try value.
     */
    override fun getTryValue(): CardItem? = click

    /**
     * Because this field is declared in the body, it is left out of the data class's equals,
     * hashCode and copy.
     */
    var iconKey: String? = null

    var valueKey: String? = null

    var titleKey: String? = null

    var descriptionKey: String? = null

    override var publicValue: String? = null
    override var returnValue: String? = null
    override var importValue: String? = null
    override var nativeValue: String? = null

    override val type: String = "InfoCardLong"

    override fun isFill(): Boolean {
      return title != null || value != null || description != null
    }

    override fun replaceWidgets(replacedWidgets: List<ELKData>?): ELKData {
      // copy only takes constructor properties, so without these assignments the body fields would
      // be null on the returned card.
      return copy(widgets = replacedWidgets).also {
        it.iconKey = iconKey
        it.valueKey = valueKey
        it.titleKey = titleKey
        it.descriptionKey = descriptionKey
        it.publicValue = publicValue
        it.returnValue = returnValue
        it.importValue = importValue
        it.nativeValue = nativeValue
      }
    }
}
