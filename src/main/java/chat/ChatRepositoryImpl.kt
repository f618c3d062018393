/*
 * Passes the enabled flag and department straight through to ChatSettings, so reads see the last
 * stored value; the unread count is kept only in memory, starts at zero and only goes up here.
 */
package chat

import app.flow3.EventBusSubscription
import app.prefs.PreferencesClient
import chatsettings.ChatSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment
import session.OfferRepoRecord

/** The chat settings live in [ChatSettings]; the unread count goes up with each chat push. */
class ChatRepositoryImpl(
    private val preferences: PreferencesClient,
    private val offerRepository: OfferRepoRecord,
    private val eventBusSubscription: EventBusSubscription,
    private val chatSettings: ChatSettings,
) : ChatRepository {

    /**
     * Per instance: a new instance starts again from zero.
     */
    private val unreadCount = MutableStateFlow(0)

    override fun readEnabledFlag(): Boolean = chatSettings.enabled

    override fun saveEnabledFlag(enabled: Boolean) {
        chatSettings.enabled = enabled
    }

    override fun observeUnreadMessagesCount(): Flow<Int> = unreadCount.asStateFlow()

    override fun handleThreadsPush() {
        // update applies the increment atomically, so concurrent pushes are all counted.
        unreadCount.update { it + 1 }
    }

    override fun currentUser(): ChatDepartment = chatSettings.department

    override fun setRole(role: ChatDepartment) {
        chatSettings.department = role
    }
}
