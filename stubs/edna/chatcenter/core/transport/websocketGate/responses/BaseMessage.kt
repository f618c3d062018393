// Stand-in for the edna chat SDK's incoming websocket message (its transport models are not in the tree): the fields its message parser reads.
package edna.chatcenter.core.transport.websocketGate.responses

import com.google.gson.JsonObject

class BaseMessage(
    val messageId: String? = null,
    val sentAt: String? = null,
    val notification: String? = null,
    val content: JsonObject? = null,
)
