/*
 * Immutable chip model of type ChipMedium; getTryValue returns its click item, and replaceWidgets
 * returns a copy with only widgets changed.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.ELKColorModel
import sid.sdk.ui.models.root.ELKData

public data class ELKChip(
    val title: String?,
    val icon: String?,
    val titleColor: ELKColorModel?,
    val backgroundColor: ELKColorModel?,
    val click: CardItem?,
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?,
) : ELKData, TryProvider {



    override fun getTryValue(): CardItem? {
        return click
    }

    override val type: String
        get() = "ChipMedium"
    /**
     * True only when the title is non-empty, both colours are set and widgets has at least one
     * entry; icon and click are not checked.
     */
    override fun isFill(): Boolean = title.isNullOrEmpty().not() && titleColor != null && backgroundColor != null && widgets.isNullOrEmpty().not()
    override fun replaceWidgets(new: List<ELKData>?): ELKData =
        copy(widgets = new)
}
