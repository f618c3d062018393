// Stand-in for the edna chat SDK's OperatorReadableMessage (not in the tree): an operator message with a read mark.
package edna.chatcenter.core.models

interface OperatorReadableMessage {
    var read: Boolean?
    val readableId: String?
}
