/*
 * Serializable image component style holding the background, mask, image resource, size, tint
 * color, and borders and paddings for each side.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize

import java.io.Serializable

/**
 * Every property defaults to null, so an instance with no arguments is valid.
 */
data class  ImagesChatStyle(
    var background: BackgroundStyle? = null,
    var mask: Int? = null,//DrawableRes
    var imageResId: Int? = null,//DrawableRes
    var size: ViewSizeStyle? = null,
    var tintColor: Int? = null,//ColorInt
    var borders: SideSize? = null,
    var paddings: SideSize? = null,
) : Serializable, ComponentStyle
