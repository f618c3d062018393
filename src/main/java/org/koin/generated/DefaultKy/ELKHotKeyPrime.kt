/*
 * Hotkey element model; its type is HotkeyPrime and click serves as its try value.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ELKHotKeyPrime(
    val title: String? = null,
    val icon: String? = null,
    val click: CardItem? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null,
) : ELKData, TryProvider {

    override fun isFill(): Boolean {
        // Filled when title, icon or load is set, or when widgets is non-empty; a null widgets
        // list does not count.
        return (title != null || icon != null || load != null || widgets?.isEmpty() == false)
    }

    override val type: String
        get() = "HotkeyPrime"

    override fun replaceWidgets(cardItems: List<ELKData>?): ELKData {
        // Returns a copy, so the receiver keeps its original widgets.
        return copy(widgets = cardItems)
    }

    override fun getTryValue(): CardItem? {
        return click
    }
}
