/*
 * Holds the styles for drawing system messages in the chat: text styles for system, date, request,
 * schedule and unread messages, the schedule icon, the rating style, and a boolean for the
 * operator searching loader.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.configs

import edna.chatcenter.ui.visual.uiStyle.settings.components.rating.RatingStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import kotlinx.serialization.Transient
import java.io.Serializable

/**
 * Every property is a var with no default, so each must be passed in; Java serialization of this
 * config also needs each property's type to be serializable.
 */
data class SystemMessagesConfig(
    var systemMessageText: TextMessageStyle,
    var dateMessageText: TextMessageStyle,
    var approveRequest: TextMessageStyle,
    var denyRequest: TextMessageStyle,
    var requestToResolve: TextMessageStyle,
    var scheduleMessage: TextMessageStyle,
    var scheduleIcon: ImagesChatStyle,
    var unreadMessage: TextMessageStyle,
    var ratingStyle: RatingStyle,
    @property:Transient var showOperatorSearchingLoader: Boolean,
) : Serializable
