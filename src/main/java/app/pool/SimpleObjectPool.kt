/*
 * Keeps up to maxSize released objects in a fixed array used as a stack, with no locking of its
 * own. For maxSize 2: release(a) and release(b) return true, and release(c) returns false. Acquire
 * then returns b, then a, then null.
 */
package app.pool

open class SimpleObjectPool(maxSize: Int) : ObjectPool {

    private val items: Array<Any?>
    private var size: Int = 0

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            this.items = arrayOfNulls(maxSize)
        }
    }

    // Compares by identity, not by equals()
    private operator fun contains(o: Any): Boolean {
        for (i in 0 until this.size) {
            if (this.items[i] === o) {
                return true
            }
        }
        return false
    }

    override fun release(instance: Any): Boolean {
        // Releasing the same instance twice throws. The check is a linear scan over the stored
        // objects.
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size += 1
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val lastIndex = size - 1
            val inst = items[lastIndex] as Any
            // Clearing the slot drops the pool's reference to the handed-out object.
            items[lastIndex] = null
            size -= 1
            return inst
        }
        return null
    }
}
