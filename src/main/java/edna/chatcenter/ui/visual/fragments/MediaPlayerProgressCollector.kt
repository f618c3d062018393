/*
 * Pushes playback state to the chat screen each time the player's update stream emits; the emitted
 * Boolean itself is not read. While the quoted preview plays, the quote layout gets the position
 * and playing flag. Otherwise the list adapter is updated and the quote progress is reset.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import kotlinx.coroutines.flow.FlowCollector

internal class MediaPlayerProgressCollector(
    private val fragment: ChatFragment,
    private val player: FileDescriptionMediaPlayer
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            // Once the fragment has dropped its player, there is nothing to sync.
            if (fragment.fdMediaPlayer == null) return

            if (fragment.isPreviewPlaying()) {
                // The quote layout can ask to ignore player updates.
                if (fragment.quoteLayoutHolder?.ignorePlayerUpdates == true) {
                    return
                }

                player.mediaPlayer?.let { mediaPlayer ->
                    fragment.quoteLayoutHolder?.updateProgress(mediaPlayer.currentPosition)
                    fragment.quoteLayoutHolder?.updateIsPlaying(mediaPlayer.isPlaying)
                }

                // The list's playing holder is reset so only the quote shows playback.
                fragment.chatAdapter?.resetPlayingHolder()
                return
            }

            fragment.chatAdapter?.playerUpdate()
            fragment.quoteLayoutHolder?.resetProgress()
        } catch (e: Throwable) {
            // Failures are logged and swallowed, so collection keeps running.
            LoggerEdna.error("initMediaPlayer ", e)
        }
    }
}
