package ui.bringintoview

import collection.MutableVector
import layout.LayoutNodeRef
import relocation.bringIntoView

/**
 * Default implementation of a [BringIntoViewRequester]. Each node that is associated
 * with this [BringIntoViewRequester] is tracked to invoke [bringIntoView].
 */
internal class BringIntoViewRequesterImpl : BringIntoViewRequester {
    /**
     * Starts with room for 16 nodes and none registered. Nodes add and remove themselves on
     * attach, update and detach.
     */
    val requesters =
        MutableVector<BringIntoViewRequesterNode>(
            arrayOfNulls<BringIntoViewRequesterNode>(16) as Array<BringIntoViewRequesterNode>,
            0
        )

    override suspend fun bringIntoView(layoutNode: LayoutNodeRef) {
        requesters.forEach { requester ->
            val onDone = {
                layoutNode
            }

            // Each registered node receives a callback that returns [layoutNode].
            requester.bringIntoView(onDone)
        }
    }
}
