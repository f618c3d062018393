package edna.chatcenter.core.config

import edna.chatcenter.core.R
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Информация о клиенте
 * @param name имя пользователя
 * @param data любые дополнительные ключ значения пары
 */
data class ChatUser(
    val identifier: String,

    val name: String? = null,

    val data: Map<String, String>? = null
) {
    /**
     * Имя пользователя для отображения
     */
    val clientNameString: String
        get() {
            // The locator lookup runs on every read of clientNameString and fails if no
            // ChatConfigCore is registered.
            val chatConfigCore: ChatConfigCore by lazy {
                LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore
            }
            val defaultName = ContextHolder.context.getString(R.string.ecc_chat_client_name)
            // A null name falls back to the localized default even when full names are shown.
            return if (chatConfigCore.isShowClientFullNameInMessage) {
                name ?: defaultName
            } else defaultName
        }
}
