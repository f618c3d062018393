/*
 * Immutable ELK data node of type ScrollSection that holds a title, an icon, load references and
 * child widgets. replaceWidgets returns a copy in which only the widget list differs. equals,
 * hashCode and toString each cover all eight fields, so two sections are equal exactly when every
 * field matches.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

class ScrollSectionData(
    @JvmField val title: String?,
    @JvmField val icon: String?,
    override val load: String?,
    override val loadLite: String?,
    override val elementName: String?,
    override val widgetName: String?,
    override val isLiteELK: Boolean,
    override val widgets: List<ELKData>?
) : ELKData {
    override val type: String
        get() = "ScrollSection"

    override fun isFill(): Boolean {
        // Both null and empty widget lists give false.
        return !widgets.isNullOrEmpty()
    }

    override fun replaceWidgets(widgets: List<ELKData>?): ELKData {
        // The other seven fields are carried over unchanged, and the receiver itself is not
        // modified.
        return ScrollSectionData(title, icon, load, loadLite, elementName, widgetName, isLiteELK, widgets)
    }

    override fun toString(): String {
        // The label printed is ELKScrollSection rather than the class name.
        return "ELKScrollSection(title=$title, icon=$icon, load=$load, loadLite=$loadLite, elementName=$elementName, widgetName=$widgetName, isLiteELK=$isLiteELK, widgets=$widgets)"
    }

    override fun hashCode(): Int {
        // Each field's hash is added and then multiplied by 31, with null counting as 0. For
        // example, all-null fields with isLiteELK true give (0+1)*31 = 31, plus 0 for widgets, so
        // the result is 31.
        var result = (title?.hashCode() ?: 0) * 31
        result = (result + (icon?.hashCode() ?: 0)) * 31
        result = (result + (load?.hashCode() ?: 0)) * 31
        result = (result + (loadLite?.hashCode() ?: 0)) * 31
        result = (result + (elementName?.hashCode() ?: 0)) * 31
        result = (result + (widgetName?.hashCode() ?: 0)) * 31
        result = (result + (if (isLiteELK) 1 else 0)) * 31
        return result + (widgets?.hashCode() ?: 0)
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ScrollSectionData) {
            return false
        } else {
            if (title != other.title) {
                return false
            } else if (icon != other.icon) {
                return false
            } else if (load != other.load) {
                return false
            } else if (loadLite != other.loadLite) {
                return false
            } else if (elementName != other.elementName) {
                return false
            } else if (widgetName != other.widgetName) {
                return false
            } else if (isLiteELK != other.isLiteELK) {
                return false
            } else {
                // The lists are compared element by element, so order matters.
                return widgets == other.widgets
            }
        }
    }
}
