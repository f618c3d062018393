package pool

/**
 * Keeps up to [capacity] released instances for reuse; [obtain] hands out a kept one or a new one.
 */
abstract class InstancePool<T : Any>(private val capacity: Int) {
    private val free = ArrayDeque<T>()

    protected abstract fun create(): T

    /** Makes a released instance ready for its next user. */
    protected open fun reset(instance: T): T = instance

    fun obtain(): T = synchronized(free) { free.removeLastOrNull() } ?: create()

    fun release(instance: T) {
        val clean = reset(instance)
        synchronized(free) {
            if (free.size < capacity) free.addLast(clean)
        }
    }
}
