// Stands in for the edna chat SDK's kinds of incoming chat items (its formatters are not in the tree): the kinds the SDK code in the tree tells apart.
package edna.chatcenter.core.formatters

enum class ChatItemType { MESSAGE, REQUEST_CLOSE_THREAD, THREAD_CLOSED }
