package ui.bringintoview

import modifiernode.CellSourceImpl

/**
 * Modifier element that creates a [BringIntoViewRequesterNode] for [requester]
 * and passes the requester on to an existing node on update.
 */
internal class BringIntoViewRequesterElement(private val requester: BringIntoViewRequester) :
    CellSourceImpl<BringIntoViewRequesterNode>() {

    override fun create(): BringIntoViewRequesterNode {
        return BringIntoViewRequesterNode(requester)
    }

    /**
     * Equality and hash depend only on [requester], so an element with the same requester counts
     * as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is BringIntoViewRequesterElement && requester == other.requester
    }

    override fun hashCode(): Int {
        return requester.hashCode()
    }

    /**
     * Reuses the existing node and moves it to the new requester.
     */
    override fun update(node: BringIntoViewRequesterNode) {
        node.updateRequester(requester)
    }
}
