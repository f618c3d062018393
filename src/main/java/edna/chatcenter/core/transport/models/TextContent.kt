package edna.chatcenter.core.transport.models

/**
 * Text content model
 */
class TextContent {
    /**
     * Null when the payload has no text; the setter is private.
     */
    var text: String? = null
        private set
}
