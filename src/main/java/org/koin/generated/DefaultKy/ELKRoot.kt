/*
 * Serializable root node of the ELK widget tree, holding partner and version data, load settings
 * and child widgets, with a fixed type of Root.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable
import sid.sdk.ui.models.root.ELKData

@Serializable
data class ELKRoot(
    val partnerProperty: PartnerProperty? = null,
    val versionPart: String? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData> = emptyList(),
    val rootType: ELKRootType,
) : ELKData, ELKCardContract {
    /**
     * Declared in the body, so this and the mutable text fields below are not constructor
     * parameters and take no part in equals or copy.
     */
    override val type: String = "Root"
    override var title: String? = null
    override var hint: String? = null
    override var description: String? = null
    override var footer: String? = null

    /**
     * Builds a new root with the given widgets, or with the current ones when null; title, hint,
     * description and footer are not carried over and start as null.
     */
    override fun replaceWidgets(widgets: List<ELKData>?): ELKData = ELKRoot(
        partnerProperty = partnerProperty,
        versionPart = versionPart,
        load = load,
        loadLite = loadLite,
        elementName = elementName,
        widgetName = widgetName,
        isLiteELK = isLiteELK,
        widgets = widgets ?: this.widgets,
        rootType = rootType,
    )

    /**
     * The root counts as filled only when it has at least one child widget.
     */
    override fun isFill(): Boolean =
        widgets.isNotEmpty()

}
