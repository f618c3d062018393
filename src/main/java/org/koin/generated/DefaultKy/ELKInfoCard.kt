/*
 * Models an info card element: display fields, a click target, ELK loading metadata and nested
 * widgets, with replaceWidgets swapping only the widget list.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ELKInfoCard(
    val title: String?,
    val titleIcon: String?,
    val logos: List<*>?,
    val currency: String?,
    val valueCurrency: String?,
    val isSingleLine: Boolean?,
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
    override fun getTryValue(): CardItem? = click
    override val type: String get() = "InfoCard"
    /**
     * Because these four are declared in the body, they stay out of equals, hashCode and copy, so
     * the copy made by replaceWidgets resets them to null.
     */
    override var publicValue: String? = null
    override var returnValue: String? = null
    override var importValue: String? = null
    override var nativeValue: String? = null
    override fun replaceWidgets(widgets: List<ELKData>?) = copy(widgets = widgets)
    /**
     * titleIcon, click and the Boolean flags don't count, so a card with only titleIcon set and an
     * empty widgets list gives false.
     */
    override fun isFill() = title != null || description != null || logos != null || value != null || currency != null || valueCurrency != null || !widgets.isNullOrEmpty()
}
