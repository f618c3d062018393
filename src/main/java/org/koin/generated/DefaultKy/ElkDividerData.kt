package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * A "Spacer" element: empty space of [width] x [height] dp between the ELK widgets.
 */
data class ElkDividerData(
    val height: Int? = null,
    val width: Int? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null,
) : ELKData {
    override val type: String get() = "Spacer"

    /** A spacer is drawn once it has a size. */
    override fun isFill(): Boolean = height != null || width != null

    override fun replaceWidgets(widgets: List<ELKData>?): ELKData = copy(widgets = widgets)
}
