/*
 * A ChipsAdapter for an inner list that sends its events to a parent adapter and runs the parent's
 * bind listeners on each new holder after its own.
 */
package app.decor

import android.view.ViewGroup
import listevents.ListEvent

class NestedBlockAdapter(private val parentAdapter: ChipsAdapter) : ChipsAdapter() {

    override fun dispatchEvent(event: ListEvent) {
        parentAdapter.dispatchEvent(event)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        parentAdapter.dispatchBind(holder, viewType)
        return holder
    }
}
