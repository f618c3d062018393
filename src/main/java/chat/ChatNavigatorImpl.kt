/*
 * Opens the chat for a ChatDepartment role. Each entry point authorizes the chat user through
 * ChatAuthorizer, stores the role in ChatRepository and starts the chat through ChatLauncher.
 * Construction first authorizes for whatever the repository returns from currentUser(). The two
 * order-based calls authorize for the order before the operator chat opens. One of them pushes
 * ChatContainerFragment through the router; the other returns a Screen for the caller to show.
 */
package chat

import android.content.Context
import app.chat.ChatAuthorizer
import app.chat.ChatLauncher
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment
import app.navigation8.getRouter
import chat.container.ChatContainerFragment
import edna.chatcenter.ui.visual.core.ChatCenterUI
import navigation.ChatNavigator
import navigation.compose.Screen
import ru.sylalio.lanmenix.chat.LanmenixChatContainerScreen

class ChatNavigatorImpl(
    private val chatUserInfoBuilder: ChatAuthorizer,
    private val chatCenterUI: ChatCenterUI,
    private val repoChat: ChatRepository,
) : ChatNavigator {
    init {
        chatUserInfoBuilder.authorizeForCategory(repoChat.currentUser())
    }

    override fun openChatScreen(context: Context, pharmacist: Boolean): Screen {
        // pharmacist = true selects the Pharmacist department and false selects Operator.
        val role = if (pharmacist) ChatDepartment.Pharmacist else ChatDepartment.Operator
        // Here the chat is launched before the role is authorized and stored, so the launch does
        // not depend on them.
        ChatLauncher.openChat(context, chatCenterUI, role)
        chatUserInfoBuilder.authorizeForCategory(role)
        repoChat.setRole(role)
        return LanmenixChatContainerScreen()
    }

    override fun startOperatorChat(context: Context, orderId: String) {
        chatUserInfoBuilder.authorizeForOrder(orderId)
        val role = ChatDepartment.Operator
        repoChat.setRole(role)
        ChatLauncher.openChat(context, chatCenterUI, role)
        getRouter().forward(ChatContainerFragment.buildSpec())
    }

    override fun createOperatorChatScreen(context: Context, orderId: String): Screen {
        chatUserInfoBuilder.authorizeForOrder(orderId)
        val role = ChatDepartment.Operator
        repoChat.setRole(role)
        ChatLauncher.openChat(context, chatCenterUI, role)
        return LanmenixChatContainerScreen()
    }
}
