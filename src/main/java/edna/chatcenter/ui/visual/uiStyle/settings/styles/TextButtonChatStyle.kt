/*
 * Describes a text button's look: its text style, stroke color and width, fill color or color
 * state list, corner radii and background.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.content.res.ColorStateList
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.CornersSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * Every field defaults to null. The class implements ComponentStyle so it can go wherever a
 * component style is expected, and Serializable so it can be stored or passed as one value.
 */
data class TextButtonChatStyle(
    var chatText: TextMessageStyle? = null,
    var strokeColorResId: Int? = null,
    var strokeWidthDpResId: Int? = null,
    var buttonColor: Int? = null,
    var colorStateList: ColorStateList? = null,
    var cornersRadius: CornersSize? = null,
    var background: Int? = null
) : Serializable, ComponentStyle
