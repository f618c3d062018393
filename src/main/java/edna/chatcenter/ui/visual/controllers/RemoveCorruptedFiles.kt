/*
 * Scans chat items for user and consultant phrases that carry an image or a voice message, passes
 * every file of those phrases to fileUtils.removeFileIfCorrupted, then runs the optional callback.
 * Both phrase types go through identical filtering, and user files are processed before consultant
 * files.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.UserPhrase

internal fun ChatController.removeCorruptedFiles(
    list: List<ChatItem>,
    callback: (() -> Unit)?,
) {
    // The image test looks only at the first attachment, but once a phrase qualifies, all of its
    // files are checked.
    val imagesAndVoices = list
        .filterIsInstance<UserPhrase>()
        // Only images and voice messages are checked
        .filter { chatItem ->
            val isImageOrVoice = fileUtils.isImage(chatItem.files?.firstOrNull())
                    || fileUtils.isVoiceMessage(chatItem.files)
            return@filter isImageOrVoice
        }
        .mapNotNull { it.files }
        .flatten()

    val imagesAndVoicesConsult = list
        .filterIsInstance<ConsultPhrase>()
        // Only images and voice messages are checked
        .filter { chatItem ->
            val isImageOrVoice = fileUtils.isImage(chatItem.files?.firstOrNull())
                    || fileUtils.isVoiceMessage(chatItem.files)
            return@filter isImageOrVoice
        }
        .mapNotNull { it.files }
        .flatten()

    (imagesAndVoices + imagesAndVoicesConsult).forEach { file ->
        fileUtils.removeFileIfCorrupted(file)
    }

    // Runs synchronously after every check has finished; a null callback is skipped.
    callback?.invoke()
}
