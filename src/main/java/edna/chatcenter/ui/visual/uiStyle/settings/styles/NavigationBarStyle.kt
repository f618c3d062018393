/*
 * Bundles the navigation bar's look into one serializable style: background and status bar
 * colours, shadow and centred-title flags, icon button styles for back, inverted back, search,
 * copy, reply and menu, and text styles for the header, subtitle and spannable header.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * Only isStatusBarLightIcons has a default, which is null. The close-button and subtitle flags are
 * val, so they stay fixed once the style is built, while every other field can be reassigned.
 */
data class NavigationBarStyle(
    var backgroundColor: Int,
    var statusBarColor: Int,
    var isStatusBarLightIcons: Boolean? = null,
    var visibleShadow: Boolean,
    var centerToolbarText: Boolean,
    val closeButtonEnabled: Boolean,
    val chatSubtitleEnabled: Boolean,
    var backButton: IconButtonChatStyle,
    var invertedBackButton: IconButtonChatStyle,
    var searchButton: IconButtonChatStyle,
    var copyButton: IconButtonChatStyle,
    var replyButton: IconButtonChatStyle,
    var menuButton: IconButtonChatStyle,
    var toolbarHeaderText: TextMessageStyle,
    var toolbarSubtitleText: TextMessageStyle,
    var toolbarSpannableHeaderText: SpannableTextStyle
): Serializable, ComponentStyle
