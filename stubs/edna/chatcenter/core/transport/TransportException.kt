// Stand-in for the edna chat SDK's transport error (its core is not in the tree).
package edna.chatcenter.core.transport

class TransportException(message: String?) : Exception(message)
