/*
 * Reports each submitted item the first time it appears on screen, grouping items that appear
 * close together into one callback. submitItems marks every index as pending. dispatchVisibleItems
 * runs after layout and on each scroll state change. It moves the items at pending visible
 * positions into visibleItems and restarts a DELAY timer on a main-looper Handler. When the timer
 * fires, the callback receives the batch and the batch is cleared. Each position is reported at
 * most once per submitItems call.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DispatchVisibleItemsRecyclerView(
    context: Context,
    attrs: AttributeSet,
) : RecyclerView(context, attrs) {

    private var items = listOf<Any>()
    private val pendingPositions = mutableSetOf<Int>()
    private val visibleItems = mutableListOf<Any>()

    private val handler = VisibleItemsHandler(Looper.getMainLooper())

    private var onItemVisibleAction: ((List<Any>) -> Unit)? = null

    inner class VisibleItemsHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                VISIBLE_ITEMS_MESSAGE -> {
                    // The callback gets the same list that is cleared right after it returns, so a
                    // callback that keeps the items must copy them.
                    onItemVisibleAction?.invoke(visibleItems)
                    visibleItems.clear()
                }
            }
        }
    }

    fun setOnItemIsVisibleAction(action: ((List<Any>) -> Unit)?) {
        onItemVisibleAction = action
    }

    /**
     * Replacing the items resets pending to every index. Items already reported for an earlier
     * list become eligible again.
     */
    fun submitItems(items: List<Any>) {
        this.items = items
        pendingPositions.clear()
        for (i in 0 until items.size) {
            pendingPositions.add(i)
        }
        // Visible positions are only meaningful after layout, so dispatching waits for the next
        // layout change when none has finished yet or one is still requested.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            dispatchVisibleItems()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener is removed before dispatching so it fires only once per
                    // submitItems call.
                    removeOnLayoutChangeListener(this)
                    dispatchVisibleItems()
                }
            })
        }
    }

    // Newly visible items are collected and reported in one batch once no new ones appear for DELAY ms
    private fun dispatchVisibleItems() {
        // This cast requires an androidx LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        val layoutManager = layoutManager as LinearLayoutManager

        // On an empty list both positions are NO_POSITION (-1). The loop then checks only -1,
        // which is never pending, so nothing happens.
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()

        for (pos in firstPos..lastPos) {
            if (pendingPositions.contains(pos)) {
                pendingPositions.remove(pos)
                // This assumes adapter positions match indices in the submitted items list.
                visibleItems.add(items[pos])
                // Removing and re-posting the message debounces the batch. For example, if items
                // appear at 0 ms and 600 ms, both are delivered together at 1600 ms.
                handler.removeMessages(VISIBLE_ITEMS_MESSAGE)
                handler.sendEmptyMessageDelayed(VISIBLE_ITEMS_MESSAGE, DELAY)
            }
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        dispatchVisibleItems()
    }

    companion object {
        private const val DELAY = 1000L
        private const val VISIBLE_ITEMS_MESSAGE = 1
    }
}
