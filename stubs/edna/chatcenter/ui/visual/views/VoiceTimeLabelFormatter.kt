// Stand-in for the edna chat SDK's label of a voice message's slider (its views are not in the tree): the position as "m:ss".
package edna.chatcenter.ui.visual.views

import com.google.android.material.slider.LabelFormatter

class VoiceTimeLabelFormatter : LabelFormatter {
    override fun getFormattedValue(value: Float): String = value.toInt().formatAsDuration()
}
