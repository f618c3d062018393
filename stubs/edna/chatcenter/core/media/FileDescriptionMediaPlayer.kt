// Stand-in for the edna chat SDK's player of voice messages (its core is not in the tree): a media player for a
// message's file, to read its duration.
package edna.chatcenter.core.media

import android.content.Context
import android.media.MediaPlayer
import edna.chatcenter.core.models.FileDescription

class FileDescriptionMediaPlayer(private val context: Context) {
    /** A prepared player of [fileDescription]'s file; null while the file is not on the device. */
    fun createTempMediaPlayer(fileDescription: FileDescription): MediaPlayer? {
        val uri = fileDescription.fileUri ?: return null
        return MediaPlayer.create(context, uri)
    }
}
