// Stands in for the edna chat SDK's status of a client message as the server reports it (its transport responses are not in the tree).
package edna.chatcenter.core.transport.websocketGate.responses

import edna.chatcenter.core.models.MessageStatus

/** [correlationId] is the id the client sent the message under, [messageId] the server's id for it. */
class Status(val correlationId: String?, val messageId: String?, val status: MessageStatus)
