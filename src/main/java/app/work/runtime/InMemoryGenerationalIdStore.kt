/*
 * Keeps holders in an insertion-ordered map, creates one per id on first request, and removes them
 * one at a time or by work spec id.
 */
package app.work.runtime

import androidx.work.impl.model.WorkGenerationalId

internal class InMemoryGenerationalIdStore : GenerationalIdStore {
    private val registry = LinkedHashMap<WorkGenerationalId, GenerationalIdHolder>()

    override fun removeById(id: WorkGenerationalId): GenerationalIdHolder? = registry.remove(id)

    override fun contains(id: WorkGenerationalId): Boolean = id in registry

    /**
     * Repeated calls with an equal id return the same holder instance.
     */
    override fun getOrCreate(id: WorkGenerationalId): GenerationalIdHolder =
        registry.getOrPut(id) { GenerationalIdHolder(id) }

    override fun remove(workSpecId: String): List<GenerationalIdHolder> {
        // The matches are copied into a new map first so that the registry is not changed while it
        // is being filtered. The result follows insertion order and is empty when nothing matches.
        val matching = registry.filterKeys { it.workSpecId == workSpecId }
        matching.keys.forEach { key -> registry -= key }
        return matching.values.toList()
    }
}
