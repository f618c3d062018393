/*
 * Holds a system message's text, uuid, type and thread id, all privately settable.
 */
package edna.chatcenter.core.transport.models

/**
 * System message content class
 */
class SystemMessageContent {
    var text: String? = null
        private set
    var uuid: String? = null
        private set
    var type: String? = null
        private set
    /**
     * Stays 0 unless assigned inside the class.
     */
    var threadId: Long = 0
        private set
}
