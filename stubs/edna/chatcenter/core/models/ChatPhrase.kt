// Stand-in for the edna chat SDK's ChatPhrase (a chat message with its attached files; the SDK's models are not in the tree).
package edna.chatcenter.core.models

interface ChatPhrase : ChatItem {
    val files: List<FileDescription>?

    /** The message's id on the device. */
    val id: String?
}
