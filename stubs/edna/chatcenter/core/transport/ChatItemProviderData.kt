// Stands in for the edna chat SDK's confirmation of a sent message (its core is not in the tree): the message's client id, the server's id and the time the server took it.
package edna.chatcenter.core.transport

class ChatItemProviderData(val uuid: String?, val messageId: String?, val sentAt: Long)
