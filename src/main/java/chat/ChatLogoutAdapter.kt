/*
 * Adapts ChatLogout by passing each logout call straight to ChatCenterUI.
 */
package chat

import app.chat.ChatLogout
import edna.chatcenter.ui.visual.core.ChatCenterUI

class ChatLogoutAdapter(private val chatCenterUI: ChatCenterUI) : ChatLogout {
    override fun logout() {
        chatCenterUI.logout()
    }
}
