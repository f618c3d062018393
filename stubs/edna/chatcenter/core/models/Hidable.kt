// Stand-in for the edna chat SDK's Hidable (not in the tree): a chat item that is hidden after a time.
package edna.chatcenter.core.models

interface Hidable {
    val hideAfter: Long
}
