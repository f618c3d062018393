/*
 * Holds the styling for a permission description popup: an optional image and description text,
 * plus the required allow and close button styles.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

import java.io.Serializable

data class PermissionDescriptionPopupStyle(
    var image: ImageChatStyle? = null,
    var descriptionText: TextMessageStyle? = null,
    var allowButton: TextButtonChatStyle,
    var closeButton: TextButtonChatStyle
) : Serializable
