/*
 * Holds an optional height and width for a view, both defaulting to null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

data class ViewSizeStyle(
    var height: Int? = null,
    var width: Int? = null
): Serializable, ComponentStyle
