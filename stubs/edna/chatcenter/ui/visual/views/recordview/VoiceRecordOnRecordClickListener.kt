// Stand-in for the edna chat SDK's record button listener (its record view is not in the tree): told of a tap on the record button while the button does not record.
package edna.chatcenter.ui.visual.views.recordview

import android.view.View

interface VoiceRecordOnRecordClickListener {
    fun onClick(v: View?)
}
