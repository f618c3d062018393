/*
 * Describes a "Hotkey" ELK element whose title, icon and nested widgets drive whether it shows;
 * its click item is handed out through TryProvider.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ELKHotKey(
    val title: String?,
    val icon: String?,
    val click: CardItem?,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null
) : ELKData, TryProvider {
    override val type: String?
        get() = "Hotkey"

    /**
     * Click alone never counts, so only click set gives false.
     */
    override fun isFill(): Boolean {
        return title != null || icon != null || load != null || !widgets.isNullOrEmpty()
    }

    /**
     * Copies the hotkey, changing only the widgets.
     */
    override fun replaceWidgets(list: List<ELKData>?): ELKData {
        return this.copy(widgets = list)
    }

    override fun getTryValue(): CardItem? = click
}
