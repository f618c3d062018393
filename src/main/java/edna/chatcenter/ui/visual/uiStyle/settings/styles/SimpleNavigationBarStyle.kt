/*
 * Describes a plain navigation bar through two colours and nested styles for its back button and
 * title.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import androidx.annotation.ColorInt
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

import java.io.Serializable

/**
 * No property has a default, so every value must be given at construction.
 */
data class SimpleNavigationBarStyle(
    @ColorInt var backgroundColor: Int,
    @ColorInt var statusBarColor: Int,
    var backButton: IconButtonChatStyle,
    var title: TextMessageStyle
) : Serializable
