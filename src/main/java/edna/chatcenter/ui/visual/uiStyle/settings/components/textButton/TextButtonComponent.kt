/*
 * Holds editable settings for text buttons: four corner radii in pixels read from resources,
 * resource ids for text size and stroke width, and colors copied from the given ChatColors.
 * textChatStyle is built once, at construction, from the size and color values current then.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

import android.content.Context
import kotlinx.serialization.Transient
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors

class TextButtonComponent(
    internal val context: Context,
    colors: ChatColors
) {
    /**
     * Each of the four radii reads the same dimension, rounded to whole pixels, then converted to
     * Float.
     */
    var bottomLeftCornerRadius: Float = context.resources
        .getDimensionPixelSize(R.dimen.ecc_radius_big)
        .toFloat()
    var bottomRightCornerRadius: Float = context.resources
        .getDimensionPixelSize(R.dimen.ecc_radius_big)
        .toFloat()
    var topLeftCornerRadius: Float = context.resources
        .getDimensionPixelSize(R.dimen.ecc_radius_big)
        .toFloat()
    var topRightCornerRadius: Float = context.resources
        .getDimensionPixelSize(R.dimen.ecc_radius_big)
        .toFloat()

    @Transient
    var allowPermissionBtnText: Int? = null

    @Transient
    var closePermissionDialogBtnText: Int? = null

    @Transient
    var retryChatInitBtnText: Int? = null

    var chatErrorScreenButtonTextSize: Int = R.dimen.ecc_text_medium
    /**
     * Setting chatErrorScreenButtonTextSize later does not change this style's font size.
     */
    var textChatStyle: TextMessageStyle = TextMessageStyle(
        fontStyle = ChatFontStyle(size = chatErrorScreenButtonTextSize),
        color = colors.buttonsDefaultText
    )

    var strokeWidth: Int = R.dimen.ecc_stroke_width_small
    var strokeColor: Int = colors.buttonsDefaultStroke
    var chatErrorScreenButtonTextColor: Int = colors.chatErrorScreenButtonText
    /**
     * TextButtonViewSelector reads indices 0, 1 and 2 as normal, pressed and disabled colors, so
     * at least three entries are needed.
     */
    var retryChatInitBtnTintColorStateList: Array<Int> = colors.chatButtonTintColorStateList
}
