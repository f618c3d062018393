// Stands in for the edna chat SDK's base chat-row holder (its holders are not in the tree): a row that can be highlighted.
package edna.chatcenter.ui.visual.holders

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {
    var isCurrentMessageHighlighted: Boolean = false
        private set

    /** A highlighted row gets a pale background, a plain row none. */
    fun changeHighlighting(isHighlight: Boolean) {
        isCurrentMessageHighlighted = isHighlight
        itemView.setBackgroundColor(if (isHighlight) HIGHLIGHT else Color.TRANSPARENT)
    }

    private companion object {
        val HIGHLIGHT = Color.rgb(0xFF, 0xF4, 0xC2)
    }
}
