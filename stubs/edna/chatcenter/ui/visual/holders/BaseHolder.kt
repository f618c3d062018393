// Stands in for the edna chat SDK's base chat-row holder (its holders are not in the tree): a row on the incoming or outgoing side that can be highlighted, styled by the chat's view fabric.
package edna.chatcenter.ui.visual.holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric

abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Whether the row shows a message the operator sent (drawn on the incoming side). */
    open val isIncomingMessage: Boolean = false

    @JvmName("isIncomingMessageNow")
    fun isIncomingMessage(): Boolean = isIncomingMessage

    /** Applies the chat's styles to the row's views. */
    protected val viewFabric: ViewFabric by lazy {
        LocatorContext.locator.resolveInstance(ViewFabric::class).instance as ViewFabric
    }

    /** Readies [view] for a loader's rotation: no earlier animation left on it, upright. */
    protected fun prepareAnimation(view: ImageView, isIncoming: Boolean) {
        view.clearAnimation()
        view.rotation = 0f
    }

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
