/*
 * Models an ItemDataButton element whose click item is returned as its try value and whose copies
 * with new widgets keep all other fields.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ItemDataButtonBlock(
    val title: String?,
    val icon: String?,
    val isPaint: Boolean,
    val click: CardItem?,
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?,
) : ELKData, TryProvider {
    override val type: String
        get() = "ItemDataButton"

    override fun getTryValue(): CardItem? = click

    override fun toString(): String {
        return "ELKItemDataButtonBlock(title=$title, icon=$icon, isPaint=$isPaint, click=$click, load=$load, " +
            "loadLite=$loadLite, elementName=$elementName, widgetName=$widgetName, isLiteELK=$isLiteELK, " +
            "widgets=$widgets)"
    }

    /**
     * A block without a title counts as unfilled even if icon or click are set.
     */
    override fun isFill(): Boolean {
        return title != null
    }

    /**
     * The new list may be null.
     */
    override fun replaceWidgets(list: List<ELKData>?): ELKData {
        return copy(widgets = list)
    }
}
