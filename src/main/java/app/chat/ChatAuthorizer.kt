package app.chat

import app.pelsara.UserRepository
import chat.ChatRepository
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.ui.visual.core.ChatCenterUI
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment

/**
 * Authorizes the app's user in the chat: the user id is the chat client id (a guest has none and
 * stays unauthorized); the department, or the order the chat is about, goes with the client data.
 */
class ChatAuthorizer(
    private val chatCenter: ChatCenterUI,
    private val edna: ChatRepository,
    private val userRepository: UserRepository,
) {
    fun authorizeForCategory(department: ChatDepartment) = authorize(mapOf("department" to department.ednaValue))

    fun authorizeForOrder(orderId: String) = authorize(mapOf("department" to ChatDepartment.Operator.ednaValue, "orderId" to orderId))

    private fun authorize(data: Map<String, String>) {
        if (!userRepository.isAuthorized()) return
        val user = userRepository.getUser()
        if (user.userId.isBlank()) return
        chatCenter.authorize(ChatUser(user.userId, user.firstName.ifBlank { null }, data + ("phone" to user.phone)), null)
    }
}
