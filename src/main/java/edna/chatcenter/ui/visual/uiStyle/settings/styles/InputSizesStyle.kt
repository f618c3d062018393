/*
 * Holds an optional height and width for the input field; either may stay null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle

import java.io.Serializable

data class InputSizesStyle(
    var inputHeight: Int? = null,
    var inputWidth: Int? = null
): Serializable, ComponentStyle
