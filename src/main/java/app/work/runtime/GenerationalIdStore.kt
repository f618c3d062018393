package app.work.runtime

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkGenerationalId as GenerationalId
import androidx.work.impl.model.generationalId as toWorkSpecIds

interface GenerationalIdStore {

    fun getOrCreateFromSpec(spec: WorkSpec): GenerationalIdHolder = getOrCreate(spec.toWorkSpecIds())

    fun contains(id: GenerationalId): Boolean

    fun getOrCreate(id: GenerationalId): GenerationalIdHolder

    /**
     * Drops every generation stored under this spec id and returns their holders. The list is
     * empty when none match.
     */
    fun remove(workSpecId: String): List<GenerationalIdHolder>

    fun removeById(id: GenerationalId): GenerationalIdHolder?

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
