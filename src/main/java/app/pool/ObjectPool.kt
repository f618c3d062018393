package app.pool

/** A pool of reusable instances: acquire hands one out (null when empty), release takes one back. */
interface ObjectPool {
    fun acquire(): Any?

    /** False when the pool keeps no more, so the caller drops the instance. */
    fun release(instance: Any): Boolean
}
