/*
 * Rating value to pre-fill into the working item matching key.
 */
package edna.chatcenter.ui.visual.controllers.feedback

import edna.chatcenter.ui.visual.extensions.FeedbackKey

data class PresetSelection(
    val key: FeedbackKey,
    val value: Int
)
