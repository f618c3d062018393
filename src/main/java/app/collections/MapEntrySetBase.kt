package app.collections

abstract class MapEntrySetBase : AbstractSet<Map.Entry<*, *>>() {

    // Hook that subclasses must provide
    abstract fun matchesEntry(entry: Map.Entry<*, *>): Boolean

    // Delegate to the hook
    final override fun contains(element: Map.Entry<*, *>): Boolean = matchesEntry(element)
}
