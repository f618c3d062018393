/*
 * Reports, in batches, the list items that have scrolled into view, each at most once per
 * submitted list. On every scroll-state change the layout manager's visible range is mapped onto
 * the item list, and positions not yet reported move into a buffer. Each new item re-arms a
 * main-looper handler message. Once no new item appears for one second, the buffer goes to the
 * registered action and is emptied. Nothing is reported until submitItems has been called.
 */
package ru.sylalio.lanmenix.maincontainer.view.custom

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ru.sylalio.lanmenix.core.view.LinearLayoutManager

class DispatchVisibleItemsRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    companion object

    private val handler = VisibleItemsHandler(Looper.getMainLooper())
    private var items: List<Any> = listOf()
    /**
     * Positions not yet reported: submitItems fills it, and it drains as items are seen.
     */
    private val pendingPositions = mutableSetOf<Int>()
    private val visibleItems = mutableListOf<Any>()
    /**
     * Invoked after every draw; the default does nothing.
     */
    var onDrawListener: () -> Unit = { ignoreDraw() }
    private var onItemIsVisibleAction: ((List<Any>) -> Unit)? = null

    fun setOnItemIsVisibleAction(action: ((List<Any>) -> Unit)?) {
        onItemIsVisibleAction = action
    }

    /**
     * Sets the list and makes every one of its positions reportable again.
     */
    fun submitItems(items: List<Any>) {
        this.items = items
        pendingPositions.clear()
        pendingPositions.addAll(items.indices)
    }

    private fun collectVisibleItems() {
        // A missing layout manager, or one of another type, makes this cast throw.
        val layoutManager = this.layoutManager as LinearLayoutManager
        if (items.isNotEmpty()) {
            // Adapter positions wrap around the item list
            val firstVisible = layoutManager.findFirstVisibleItemPosition() % items.size
            val lastVisible = layoutManager.findLastVisibleItemPosition() % items.size
            // With 10 items and adapter positions 12..14 visible, i runs 2..4; if the wrapped
            // first index is larger than the last, the range is empty and nothing is collected.
            for (i in firstVisible..lastVisible) {
                if (pendingPositions.contains(i)) {
                    pendingPositions.remove(i)
                    visibleItems.add(items[i])
                    // Removing the pending message restarts the one-second wait with every new
                    // item, so a steady stream of new items keeps postponing the dispatch.
                    handler.removeMessages(1)
                    // Dispatch once no new items have become visible for 1s
                    handler.sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    inner class VisibleItemsHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // The action receives the buffer itself, which is cleared as soon as it returns.
                onItemIsVisibleAction?.invoke(visibleItems)
                visibleItems.clear()
            }
        }
    }

    private fun ignoreDraw() { }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        onDrawListener()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        collectVisibleItems()
    }
}
