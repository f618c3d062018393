// Stand-in for the edna chat SDK's ConsultPhrase (an operator's message with its files; the SDK's models are not in the tree).
package edna.chatcenter.core.models

interface ConsultPhrase : ChatPhrase {
    /** The operator's avatar shows beside the last phrase of each run of the operator's messages. */
    val isAvatarVisibleByMessagesOrder: Boolean get() = true
}
