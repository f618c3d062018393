// Stand-in for the edna chat SDK's player of voice messages (its core is not in the tree): a media player for a
// message's file, to read its duration and to play it (one file at a time).
package edna.chatcenter.core.media

import android.content.Context
import android.media.MediaPlayer
import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.channels.Channel

class FileDescriptionMediaPlayer(private val context: Context) {
    /** Emits after each change of what plays (started, paused, ended, reset): whether something plays now. */
    val updateChannel = Channel<Boolean>(Channel.CONFLATED)

    /** The player of the file playing or paused now, null when none. */
    var mediaPlayer: MediaPlayer? = null
        private set

    /** The file [mediaPlayer] plays. */
    var fileDescription: FileDescription? = null
        private set

    /** Plays [fileDescription], or pauses or resumes it when it is the file already taken. */
    fun processPlayPause(fileDescription: FileDescription) {
        val player = mediaPlayer
        if (player != null && fileDescription === this.fileDescription) {
            if (player.isPlaying) player.pause() else player.start()
        } else {
            reset()
            mediaPlayer = createTempMediaPlayer(fileDescription)?.also {
                it.setOnCompletionListener { updateChannel.trySend(false) }
                it.start()
            }
            this.fileDescription = fileDescription
        }
        updateChannel.trySend(mediaPlayer?.isPlaying == true)
    }

    /** Takes the audio focus for a recording or playback: other apps' sound pauses. */
    fun requestAudioFocus() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(null, android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    /** Stops and drops the player. */
    fun reset() {
        mediaPlayer?.release()
        mediaPlayer = null
        fileDescription = null
        updateChannel.trySend(false)
    }

    /** A prepared player of [fileDescription]'s file; null while the file is not on the device. */
    fun createTempMediaPlayer(fileDescription: FileDescription): MediaPlayer? {
        val uri = fileDescription.fileUri ?: return null
        return MediaPlayer.create(context, uri)
    }
}
