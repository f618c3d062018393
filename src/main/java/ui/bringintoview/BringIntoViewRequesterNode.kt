/*
 * Modifier node that keeps itself listed with its requester only when it is a
 * BringIntoViewRequesterImpl. updateRequester detaches from the old requester before joining the
 * new one.
 */
package ui.bringintoview

import modifier.Modifier

/**
 * Node that registers itself with a [BringIntoViewRequesterImpl] on attach
 * and removes itself again on detach.
 */
class BringIntoViewRequesterNode constructor(

    private var requester: BringIntoViewRequester,

) : Modifier.Node() {

    override val isAttached: Boolean
        get() {
            return attached
        }

    private var attached = false

    override fun onAttach() {
        updateRequester(requester)
    }

    override fun onDetach() {
        detach()
    }

    private fun detach() {
        val requester = requester
        if (requester is BringIntoViewRequesterImpl) {
            requester.requesters.s(this)
        }
    }

    fun updateRequester(requester: BringIntoViewRequester) {
        // Must run before the field is reassigned, because detach reads the old requester.
        detach()

        if (requester is BringIntoViewRequesterImpl) {
            requester.requesters += this
        }

        this.requester = requester
    }
}
