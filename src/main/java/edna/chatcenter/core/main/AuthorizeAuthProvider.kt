/*
 * Returns the held ChatAuth, or one whose token, scheme and signature are all null.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.config.ChatAuth

private class AuthorizeAuthProvider(
    private val auth: ChatAuth?,
) : () -> ChatAuth {
    override fun invoke(): ChatAuth {
        return auth ?: ChatAuth(token = null, scheme = null, signature = null)
    }
}
