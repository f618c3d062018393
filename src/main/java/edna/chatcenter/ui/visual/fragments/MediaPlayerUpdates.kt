/*
 * Connects a media player's update channel to a MediaPlayerProgressCollector built for the same
 * fragment and player.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import kotlinx.coroutines.flow.receiveAsFlow

internal class MediaPlayerUpdates(
    private val fragment: ChatFragment,
    private val player: FileDescriptionMediaPlayer
) {
    /**
     * Suspends until the channel closes or the caller is cancelled; each received element reaches
     * only one collector.
     */
    suspend operator fun invoke() {
        player.updateChannel.receiveAsFlow().collect(
            MediaPlayerProgressCollector(
                fragment = fragment,
                player = player
            )
        )
    }
}
