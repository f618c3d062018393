/*
 * Pairs text with an icon and their look; text size and color default to fixed resources.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

/**
 * Open, so subclasses can build on these defaults; the other fields stay null unless set.
 */
open class TextImageStyle(
    var text: Int? = null,
    var textSize: Int = R.dimen.ecc_text_small,
    var textColor: Int = R.color.ecc_chat_toolbar,
    var icon: Int? = null,
    var drawablePosition: Int? = null,
    var backgroundColor: Int? = null,
    var tintColor: Int? = null,
    var elevation: Int? = null
) : Serializable, ComponentStyle
