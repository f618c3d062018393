// Stand-in for the edna chat SDK's transport error (its core is not in the tree).
package edna.chatcenter.core.transport

/** [correlationId] names the client's message whose sending failed, when the error is about one. */
open class TransportException(message: String?, val correlationId: String? = null) : Exception(message)

/** The chat server could not be reached. */
class NetworkException(message: String?) : TransportException(message)
