/*
 * Describes a phone block element with an optional value and icon and a click action, plus the
 * loading and widget fields shared through ELKData.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

internal data class PhoneBlockData(
    val value: String? = null,
    val icon: String? = null,
    val click: CardItem? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null
) : ELKData, TryProvider, ELKNode {
    /**
     * Exposes the click action through TryProvider; it is null when no click was given.
     */
    override fun getTryValue(): CardItem? = click
    override val type: String
        get() = "PhoneBlock"
    override var publicValue: String? = null
    override var returnValue: String? = null
    override var importValue: String? = null
    override var nativeValue: String? = null

    /**
     * A block counts as filled once value is set, even to an empty string; icon and widgets are
     * ignored.
     */
    override fun isFill(): Boolean = value != null

    /**
     * The copy resets publicValue, returnValue, importValue and nativeValue to null, since they
     * live outside the constructor.
     */
    override fun replaceWidgets(widgets: List<ELKData>?): ELKData {
        return copy(widgets = widgets)
    }

    /**
     * Prints under the ELKPhoneBlock name and leaves out the four mutable values.
     */
    override fun toString(): String =
        "ELKPhoneBlock(value=$value, icon=$icon, click=$click, load=$load, loadLite=$loadLite, " +
            "elementName=$elementName, widgetName=$widgetName, isLiteELK=$isLiteELK, widgets=$widgets)"
}
