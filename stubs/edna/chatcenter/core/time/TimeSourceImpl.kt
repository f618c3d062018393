// Stand-in for the edna chat SDK's time source (not in the tree): the wall clock.
package edna.chatcenter.core.time

class TimeSourceImpl {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
