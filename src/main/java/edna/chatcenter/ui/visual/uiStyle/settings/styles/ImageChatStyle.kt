/*
 * Image style whose drawable is transient, so only the mask id survives serialization.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.graphics.drawable.Drawable

import java.io.Serializable

data class ImageChatStyle(
    @Transient var drawable: Drawable? = null,
    var mask: Int? = null,//DrawableRes
) : Serializable
