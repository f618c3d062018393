package sid.sdk.ui.models.root

/**
 * One node of an ELK screen tree: a widget or a container of widgets.
 */
interface ELKData {
    val load: String?
    val loadLite: String?
    val elementName: String?
    val widgetName: String?
    val isLiteELK: Boolean
    val widgets: List<ELKData>?
    val type: String?

    /** True when the node has the data it needs to be drawn. */
    fun isFill(): Boolean

    /** A copy of this node that holds [widgets] as its children. */
    fun replaceWidgets(widgets: List<ELKData>?): ELKData
}
