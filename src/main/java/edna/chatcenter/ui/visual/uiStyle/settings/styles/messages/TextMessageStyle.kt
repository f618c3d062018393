/*
 * Describes a text message's text style, background color or image, font, text and link colors,
 * paddings and network error string. Its copy builds a new instance from this one, replacing only
 * the passed arguments.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles.messages

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import java.io.Serializable

/**
 * Every field but networkErrorText may be null; networkErrorText defaults to the string resource
 * R.string.ecc_errors_check_connection.
 */
open class TextMessageStyle(
    var text: ChatTextStyle? = null,
    var backgroundColor: Int? = null,
    var backgroundImage: Int? = null,
    var font: ChatFontStyle? = null,
    var textColor: Int? = null,
    var linkTextColor: Int? = null,
    var paddings: SideSize? = null,
    var networkErrorText: Int = R.string.ecc_errors_check_connection,
) : Serializable, ComponentStyle {

    /**
     * Each parameter defaults to the current field, so copy(textColor = c) keeps the other seven
     * values. Nested objects such as text, font and paddings are shared, not cloned. The result is
     * always a plain TextMessageStyle, so a subclass that does not override this loses its own
     * fields.
     */
    open fun copy(
        text: ChatTextStyle? = this.text,
        backgroundColor: Int? = this.backgroundColor,
        backgroundImage: Int? = this.backgroundImage,
        font: ChatFontStyle? = this.font,
        textColor: Int? = this.textColor,
        linkTextColor: Int? = this.linkTextColor,
        paddings: SideSize? = this.paddings,
        networkErrorText: Int = this.networkErrorText,
    ): TextMessageStyle = TextMessageStyle(
        text,
        backgroundColor,
        backgroundImage,
        font,
        textColor,
        linkTextColor,
        paddings,
        networkErrorText
    )
}
