package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Card data for the "InfoCardLong" element; only widgets change through replaceWidgets, so every
 * other field stays as built.
 */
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
    override val tryValue: CardItem?
        get() = click

    override var iconKey: String? = null

    override var valueKey: String? = null

    override var titleKey: String? = null

    override var descriptionKey: String? = null

    override val type: String = "InfoCardLong"

    /**
     * A card counts as filled when any of title, value or description is set; icon and click alone
     * do not count.
     */
    override fun isFill(): Boolean {
      return title != null || value != null || description != null
    }

    /**
     * Returns a new copy and leaves this instance unchanged; passing null clears the nested
     * widgets.
     */
    override fun replaceWidgets(replacedWidgets: List<ELKData>?): ELKData {
      return copy(widgets = replacedWidgets)
    }
}
