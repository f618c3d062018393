// Stand-in for the edna chat SDK's send state of a client message (its models are not in the tree); a failed send first, then the states in the order a message passes them.
package edna.chatcenter.core.models

enum class MessageStatus { FAILED, SENDING, SENT }
