/*
 * Runs every release and acquire under one private lock, so the base pool's check-then-store and
 * pop steps happen atomically across threads.
 */
package app.pool

open class SynchronizedObjectPool(maxSize: Int) : SimpleObjectPool(maxSize) {
    private val lock = Any()

    override fun release(instance: Any): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): Any? {
        synchronized(lock) { return super.acquire() }
    }

}
