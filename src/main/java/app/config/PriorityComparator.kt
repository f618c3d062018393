/*
 * Orders config sources by ascending priority, so lower priority values come first.
 */
package app.config

import java.util.Comparator

internal class PriorityComparator : Comparator<config.source.ConfigSource> {
    override fun compare(a: config.source.ConfigSource, b: config.source.ConfigSource): Int =
        compareValues(a.priority, b.priority)
}
