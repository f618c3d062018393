/*
 * Serializable bubble style: an optional image tinted by a color, spacing on each side, and
 * whether the avatar shows.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize

import java.io.Serializable

/**
 * tintColor has no default, so every construction must pass it.
 */
data class  BubblesChatStyle(
    var imageResId: Int? = null,
    var tintColor: Int,//ColorInt
    var margins: SideSize? = null,
    var paddings: SideSize? = null,
    var showAvatar: Boolean = true,
) : Serializable, ComponentStyle
