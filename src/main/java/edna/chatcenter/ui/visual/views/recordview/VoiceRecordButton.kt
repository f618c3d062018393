package edna.chatcenter.ui.visual.views.recordview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The input's voice-message button (record while held); IconButtonViewFabric styles its icon and background. */
class VoiceRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** Whether a tap records; when not, the tap goes to [onRecordClickListener]. */
    var listenForRecord: Boolean = true

    var onRecordClickListener: VoiceRecordOnRecordClickListener? = null

    fun setIconResource(resId: Int) {
        setImageResource(resId)
    }
}
