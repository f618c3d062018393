package ru.sylalio.lanmenix.tellera.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ru.sylalio.lanmenix.core.view.LinearLayoutManager

/** Расширяет recyclerView, позволяет получать уведомления о появлении в зоне видимости определённых элементов списка данных. */
class DispatchVisibleItemsRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(
    context, attrs
) {

    var onItemIsVisibleAction: (List<Any?>.() -> Unit)? = null

    /**
     * The handler runs on the main looper, so pendingItems is drained on the same thread that
     * scrolling fills it from.
     */
    private val handler = VisibleItemsHandler(Looper.getMainLooper())
    private var items: List<Any> = emptyList()
    private val shownItems = mutableSetOf<Int>()
    private val pendingItems = mutableListOf<Any>()
    var onDrawListener: (() -> Unit) = {}

    /**
     * Задаёт список данных; каждый его индекс снова может быть передан в onItemIsVisibleAction.
     */
    fun submitItems(items: List<Any>) {
        this.items = items
        shownItems.clear()
        shownItems.addAll(items.indices)
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        onDrawListener.invoke()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        dispatchVisibleItems()
    }

    /**
     * Переносит видимые элементы в очередь и с задержкой передаёт её в onItemIsVisibleAction.
     */
    private fun dispatchVisibleItems() {
        // This throws ClassCastException if the layout manager is not this LinearLayoutManager
        // type.
        val layoutManager = layoutManager as LinearLayoutManager
        if (items.isEmpty()) {
            return
        }
        val itemsSize = items.size
        // позиции берутся по модулю размера списка
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() % itemsSize
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() % itemsSize
        for (itemIndex in firstVisibleItemPosition..lastVisibleItemPosition) {
            // An index is removed once it is queued, so each index is reported only once until it
            // is added to shownItems again.
            if (shownItems.contains(itemIndex)) {
                shownItems.remove(itemIndex)
                pendingItems.add(items[itemIndex])
                // Removing Delayed to prevent multiple calls of handleMessage do to dispatchVisibleItems method
                handler.removeMessages(ITEM_IS_VISIBLE)
                handler.sendEmptyMessageDelayed(ITEM_IS_VISIBLE, DELAY)
            }
        }
    }

    inner class VisibleItemsHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                ITEM_IS_VISIBLE -> {
                    // The callback receives pendingItems itself, which is cleared right after it
                    // returns. A receiver that keeps the list must copy it.
                    onItemIsVisibleAction?.invoke(pendingItems)
                    pendingItems.clear()
                }
            }
        }
    }

    companion object {
        private const val ITEM_IS_VISIBLE = 1
        private const val DELAY = 1000L
    }

}
