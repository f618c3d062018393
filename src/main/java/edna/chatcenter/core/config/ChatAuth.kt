/*
 * Immutable value holding token, scheme, signature and encryption flag; method defaults to
 * HEADERS.
 */
package edna.chatcenter.core.config

import edna.chatcenter.core.ChatAuthType

data class ChatAuth(
    val token: String?,
    val scheme: String?,
    val method: ChatAuthType = ChatAuthType.HEADERS,
    val signature: String?,
    val isEncrypted: Boolean = false
)
