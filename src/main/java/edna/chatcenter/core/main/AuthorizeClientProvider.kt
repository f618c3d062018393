/*
 * Hands back the ChatUser it was built with on every call.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.config.ChatUser

private class AuthorizeClientProvider(
    private val client: ChatUser,
) : () -> ChatUser {
    override fun invoke(): ChatUser {
        return client
    }
}
