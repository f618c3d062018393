// Stand-in for the edna chat SDK's InputBlocker (not in the tree): a chat item that may block the message input.
package edna.chatcenter.core.models

interface InputBlocker {
    fun isInputBlocked(): Boolean
    fun isInputUnblocked(): Boolean
}
