/*
 * Defines a registry of holders keyed by WorkGenerationalId, plus a factory that builds an
 * in-memory store and, by default, wraps it in SynchronizedGenerationalIdStore.
 * getOrCreateFromSpec derives the id from a WorkSpec and delegates to getOrCreate, so
 * implementations supply only the four abstract methods.
 */
package app.work.runtime

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.generationalId

interface GenerationalIdStore {

    fun getOrCreateFromSpec(spec: WorkSpec): GenerationalIdHolder = getOrCreate(spec.generationalId())

    fun contains(id: WorkGenerationalId): Boolean

    fun getOrCreate(id: WorkGenerationalId): GenerationalIdHolder

    fun remove(workSpecId: String): List<GenerationalIdHolder>

    fun removeById(id: WorkGenerationalId): GenerationalIdHolder?

    companion object {

        @JvmStatic
        fun createDefault(): GenerationalIdStore = create()

        @JvmStatic
        fun create(isSynchronized: Boolean = true): GenerationalIdStore {
            val store = InMemoryGenerationalIdStore()
            return when {
                isSynchronized -> SynchronizedGenerationalIdStore(store)
                else -> store
            }
        }
    }
}
