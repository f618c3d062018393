/*
 * Holds a speech message update's uuid, speech status and attachments, all optional.
 */
package edna.chatcenter.core.transport.models

internal data class SpeechMessageUpdatedContent(
    val uuid: String? = null,
    val speechStatus: String? = null,
    val attachments: List<Attachment>? = null,
)
