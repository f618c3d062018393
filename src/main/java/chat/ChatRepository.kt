package chat

import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment

/**
 * The app's chat settings and state: whether the chat is on, the department the user last talked
 * to, and the count of unread chat messages (raised by chat pushes).
 */
interface ChatRepository {

    fun readEnabledFlag(): Boolean

    fun saveEnabledFlag(enabled: Boolean)

    fun observeUnreadMessagesCount(): Flow<Int>

    fun handleThreadsPush()

    fun currentUser(): ChatDepartment

    fun setRole(role: ChatDepartment)
}
