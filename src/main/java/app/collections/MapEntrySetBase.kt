package app.collections

import kotlin.collections.j_2

abstract class MapEntrySetBase : j_2<Map.Entry<*, *>>() {

    // Hook that subclasses must provide
    abstract fun matchesEntry(entry: Map.Entry<*, *>): Boolean

    // Delegate to the hook
    final override fun contains(element: Map.Entry<*, *>): Boolean = matchesEntry(element)
}
