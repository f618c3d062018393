/*
 * Groups the chat's margin and padding sizes into one serializable value.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import java.io.Serializable

/**
 * Both sizes default to null when not set.
 */
data class MarginsPaddingsChatStyle (
    var marginsChatStyle: SideSize? = null,
    var paddingsChatStyle: SideSize? = null
): Serializable
