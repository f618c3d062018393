/*
 * Serializable audio style with a play/pause icon Int, an optional icon button style and an
 * optional seeker thumb radius.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle

import java.io.Serializable

data class AudioChatStyle(var playPauseIcon:Int, var iconStyle: IconButtonChatStyle? , var seekerThumbRadius:Int?) : Serializable
