/*
 * Lets several threads share a GenerationalIdStore by running each call on the wrapped store under
 * one lock, so no two calls overlap.
 */
package app.work.runtime

import androidx.work.impl.model.WorkGenerationalId

/** A [GenerationalIdStore] whose calls run one at a time, each on [store]. */
internal class SynchronizedGenerationalIdStore(private val store: GenerationalIdStore) : GenerationalIdStore {
    /**
     * The lock is a private object, so outside code can't synchronize on it and stall these calls.
     */
    private val lock = Any()

    override fun contains(id: WorkGenerationalId): Boolean = synchronized(lock) { store.contains(id) }

    override fun getOrCreate(id: WorkGenerationalId): GenerationalIdHolder = synchronized(lock) { store.getOrCreate(id) }

    override fun remove(workSpecId: String): List<GenerationalIdHolder> = synchronized(lock) { store.remove(workSpecId) }

    override fun removeById(id: WorkGenerationalId): GenerationalIdHolder? = synchronized(lock) { store.removeById(id) }
}
