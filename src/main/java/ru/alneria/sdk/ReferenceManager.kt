/*
 * Stores objects under increasing ids starting at 1; every access is synchronized on the instance.
 */
package ru.alneria.sdk

internal class ReferenceManager {
    @Synchronized
    fun addObject(value: Any): Long {
        objects[++maxId] = value
        return maxId
    }

    @Synchronized
    fun getObject(id: Long): Any {
        // Unknown or removed ids throw NullPointerException.
        return objects[id]!!
    }

    @Synchronized
    fun removeObject(id: Long) {
        objects.remove(id)
    }

    private var maxId = 0L
    private val objects = HashMap<Long, Any>()
}
