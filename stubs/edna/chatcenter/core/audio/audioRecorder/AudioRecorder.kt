// Stand-in for the edna chat SDK's voice recorder (its core is not in the tree): records the microphone with the
// platform's MediaRecorder into an MPEG-4/AAC file in the app's cache.
package edna.chatcenter.core.audio.audioRecorder

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class AudioRecorder(private val context: Context) {
    /** How a recording is written: container, codec, the file's extension and path. */
    class Config(val outputFormat: Int, val audioEncoder: Int, val fileExtension: String, val filePath: String)

    /** The settings of the recording under way, null before the first. */
    var currentConfig: Config? = null
        private set

    val voiceFilePath: String get() = currentConfig?.filePath.orEmpty()

    private var mediaRecorder: MediaRecorder? = null

    /** MPEG-4 with AAC, into a file named by the time in [dateFormat]. */
    fun getDefaultConfig(dateFormat: SimpleDateFormat): Config =
        Config(MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, "m4a", File(context.cacheDir, "voice_${dateFormat.format(Date())}.m4a").path)

    fun prepareWithDefaultConfig(dateFormat: SimpleDateFormat) {
        val config = getDefaultConfig(dateFormat).also { currentConfig = it }
        @Suppress("DEPRECATION")
        mediaRecorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()).apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(config.outputFormat)
            setAudioEncoder(config.audioEncoder)
            setOutputFile(config.filePath)
            prepare()
        }
    }

    fun start() {
        mediaRecorder?.start()
    }

    /** Ends the recording and frees the microphone; the file stays. */
    fun stop() {
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        runCatching { recorder.stop() }
        recorder.release()
    }
}
