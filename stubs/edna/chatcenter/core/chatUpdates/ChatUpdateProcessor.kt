// Stand-in for the SDK's processor of chat updates (edna chat SDK; its core is not in the tree). The SDK code in the tree builds it, looks it up by type and hands it the errors meant for the client, which it logs.
package edna.chatcenter.core.chatUpdates

import edna.chatcenter.core.logger.LoggerEdna

class ChatUpdateProcessor {
    /** The chat's errors go to the client through here; with no client flow in the tree they are logged. */
    fun postExceptionToClientFlow(throwable: Throwable) = LoggerEdna.error(throwable)
}
