// Stand-in for the SDK's UI file helper (edna chat SDK; its core is not in the tree): the file extension of a voice recorder's output format.
package edna.chatcenter.ui.visual.utils

import android.media.MediaRecorder

class UiFileUtils {
    /** The extension files of MediaRecorder's [outputFormat] carry, null for an unknown or no format. */
    fun mediaRecorderOutputFormatToTxtExtension(outputFormat: Int?): String? = when (outputFormat) {
        MediaRecorder.OutputFormat.MPEG_4 -> "mp4"
        MediaRecorder.OutputFormat.THREE_GPP -> "3gp"
        MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.OutputFormat.AMR_WB -> "amr"
        MediaRecorder.OutputFormat.AAC_ADTS -> "aac"
        MediaRecorder.OutputFormat.WEBM -> "webm"
        MediaRecorder.OutputFormat.OGG -> "ogg"
        else -> null
    }
}
