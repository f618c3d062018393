package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.graphics.Typeface

import java.io.Serializable

/**
 * Text decoration style
 */

data class ChatFontStyle(
    @Transient var fontPath: Typeface? = null,
    var fontSize: Int? = null,
) : Serializable
