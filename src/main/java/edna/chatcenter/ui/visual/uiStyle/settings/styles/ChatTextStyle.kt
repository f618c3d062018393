/*
 * Open, serializable text settings: the text or its resource id, optional caps and alignment, and
 * style flags that are off by default.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.structures.Alignment

import java.io.Serializable

/**
 * Default attributes can be applied to all text messages
 */
open class ChatTextStyle(
    var text: String? = null,
    var textResId: Int? = null,
    var isCapsEnabled: Boolean? = null,
    var isBold: Boolean = false,
    var isItalic: Boolean = false,
    var isUnderlined: Boolean = false,
    var textAlignment: Alignment? = null,
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID stops Java serialization from deriving one from the class
         * shape.
         */
        private const val serialVersionUID = 1L
    }
}
