/*
 * Forwards each change DiffUtil reports to the matching notify method on ChipsAdapter, whose Safe
 * variants drop the notification while the attached RecyclerView is computing its layout.
 */
package app.decor

import androidx.recyclerview.widget.ListUpdateCallback

class BlockListUpdateCallback(
    private val adapter: ChipsAdapter
) : ListUpdateCallback {
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyRangeChangedSafe(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyInsertedSafe(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyMovedSafe(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyRemovedSafe(position, count)
    }
}
