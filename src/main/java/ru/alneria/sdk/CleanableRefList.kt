/*
 * Intrusive doubly linked list of CleanableRef nodes. The links live in each ref's next and prev
 * fields, and head points at the most recently added ref. Adding and removing take the instance
 * lock and run in constant time.
 */
package ru.alneria.sdk

class CleanableRefList {
    @Synchronized
    fun add(ref: CleanableRef) {
        // Pushes at the front. A ref must not already be in a list when added, because its old
        // links are overwritten.
        ref.next = head
        head?.prev = ref
        head = ref
    }

    @Synchronized
    fun remove(ref: CleanableRef): Boolean {
        val next = ref.next
        val prev = ref.prev
        // A ref with no neighbours that is not head is reported as not removed, so removing the
        // same ref twice returns false the second time.
        if (next == null && prev == null && ref != head) {
            return false
        }

        ref.next = null
        ref.prev = null
        // No prev means ref was head, so head moves to next; for example, removing the only node
        // leaves head null.
        if (prev != null) {
            prev.next = next
        } else {
            head = next
        }
        next?.prev = prev
        return true
    }

    private var head: CleanableRef? = null
}
