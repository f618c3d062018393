package compose.slots

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.b_2
import androidx.compose.runtime.c4_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j4_2
import androidx.compose.runtime.k4_2
import androidx.compose.runtime.n4_2
import androidx.compose.runtime.w_2

/**
 * Collects all [ComposeStackTraceFrame]s inside a j4_2.
 *
 * @param reader The j4_2 to collect frames from.
 * @return The list of collected group frames.
 */
internal fun collectGroups(
    reader: j4_2,
): List<ComposeStackTraceFrame> {
    // An empty table, with i() true or x() == 0, gives no frames.
    if (reader.i() || reader.x() == 0) {
        return emptyList()
    }
    val collector = SlotReaderGroupCollector(reader)
    var child: Any? = reader.y()
    var current = reader.u()
    // Visits u(), then each successive Q() result until the index is negative, adding at most one
    // frame per group.
    while (current >= 0) {
        // Groups where H() is false use Composer.a.a(), the only key addIfPlaceholder records.
        val anchor = if (reader.H(current)) {
            reader.E(current)
        } else Composer.a.a()
        collector.addIfPlaceholder(
            rootKey = reader.D(current),
            key = anchor,
            sourceInfo = reader.z().G(current),
            anchor = child
        )
        // child is read before current moves, so each step receives the a() value of the group
        // visited just before it.
        child = reader.a(current)
        current = reader.Q(current)
    }
    return collector.groups
}

/**
 * Collects [ComposeStackTraceFrame]s inside a n4_2
 *
 * @param slots The n4_2 to collect frames from.
 * @param root The child object passed with the first group; taken from [slots] when null.
 * @param rootKey The index of the group to start from.
 * @param initial The parent group to continue from.
 * @return The list of collected group frames, from the starting group up through its parents.
 */
internal fun collectGroupsFrom(
    slots: n4_2,
    root: Any? = null,
    rootKey: Int = slots.a0(),
    initial: Int? = null,
): List<ComposeStackTraceFrame> {
    if (slots.Z() || slots.c0() == 0) {
        return emptyList()
    }
    val collector = SlotWriterGroupCollector(slots)
    // Without initial, parent is b0(), or F0(rootKey) when b0() is negative.
    var parent = initial ?: if (slots.b0() < 0) {
        slots.F0(rootKey)
    } else {
        slots.b0()
    }
    var child: Any? = root ?: slots.j0(rootKey)
    var current = rootKey
    var groupKey: Int
    // When s0(rootKey) is false, the walk starts one level up at parent, keyed by g0(parent).
    if (slots.s0(rootKey)) {
        groupKey = slots.g0(rootKey)
    } else {
        val newParent = if (parent >= 0) slots.F0(parent) else parent
        groupKey = slots.g0(parent)
        current = parent
        parent = newParent
    }
    while (current >= 0) {
        val key = if (slots.k0(current)) {
            slots.h0(current)
        } else Composer.a.a()
        collector.addIfPlaceholder(
            rootKey = groupKey,
            key = key,
            sourceInfo = slots.e1(current),
            anchor = child
        )
        child = slots.B(current)
        // The loop ends after the group with no non-negative parent left, and groupKey is always
        // g0 of the group being visited.
        if (parent >= 0) {
            val newParent = slots.F0(parent)
            groupKey = slots.g0(parent)
            current = parent
            parent = newParent
        } else {
            break
        }
    }
    return collector.groups
}

/**
 * Finds the first occurrence of a data slot in the slot table that satisfies the given predicate.
 *
 * @param predicate A function that takes a data slot and returns true if it matches the criteria.
 * @return A [SlotLocation] representing the position of the first matching data slot, or null if no
 * match is found.
 */
internal inline fun k4_2.findFirstMatch(
    predicate: (Any?) -> Boolean,
): SlotLocation? {
    // d() runs in finally, so the reader is closed on an early return or when predicate throws.
    val reader = B()
    try {
        for (i in 0 until t()) {
            // Check for group match
            if (reader.K(i) && predicate(reader.M(i))) {
                return SlotLocation(i, null)
            }
            // Check for slot data match
            val slotCount = reader.V(i)
            for (j in 0 until slotCount) {
                val data = reader.C(i, j)
                if (predicate(data)) {
                    return SlotLocation(i, j)
                }
            }
        }
    } finally {
        reader.d()
    }
    return null
}

/**
 * Finds the index of the group that holds the given [key].
 *
 * @param key The key to look for.
 * @return The index of the matching group, or null if not found.
 */
internal fun k4_2.findGroupIndex(key: d0_2): Int? {
    val reader = B()
    try {
        return findIndexFrom(reader, key, 0, reader.x())
    } finally {
        reader.d()
    }
}

/**
 * Helper function to recursively find the group index.
 */
private fun findIndexFrom(
    reader: j4_2,
    key: d0_2,
    start: Int,
    end: Int,
): Int? {
    var i = start
    while (i < end) {
        // next is the index just past this group's span. For example, i = 4 with size 3 gives next
        // = 7.
        val size = reader.F(i)
        val next = i + size

        // Check the first data slot of a group with key 206 and the reference object key
        if (reader.G(i) && reader.D(i) == 206 && reader.E(i) == ComposerKt.i()) {
            val locationInfo = reader.C(i, 0) as? c4_2
            val invokeInfo = locationInfo?.b() as? w_2.a_2

            if (invokeInfo?.a() == key) {
                return i
            }
        }

        // The recursion is bounded to i + 1 until next, so nested matches are found depth-first,
        // before later siblings.
        if (reader.e(i)) {
            val childIndex = findIndexFrom(reader, key, i + 1, next)
            if (childIndex != null) {
                return childIndex
            }
        }
        i = next
    }
    return null
}

/**
 * Collect all the parent groups of the location at index
 *
 * @param reader The j4_2 to collect the parent groups from
 * @param index The index to collect parent groups from
 * @param child The child object passed with the group at [index]
 */
internal fun collectParents(
    reader: j4_2,
    index: Int,
    child: Any?,
): List<ComposeStackTraceFrame> {
    val collector = SlotReaderGroupCollector(reader)
    var currentIndex = index
    // The first frame gets the caller's child, and each later one gets a() of the group below it.
    // The loop ends after the group whose Q() is negative.
    var parentIndex = reader.Q(index)
    var currentChild: b_2? = reader.a(index)
    var toAdd = child
    while (currentIndex >= 0) {
        val anchor = if (reader.H(currentIndex)) {
            reader.E(currentIndex)
        } else {
            Composer.a.a()
        }
        collector.addIfPlaceholder(
            rootKey = reader.D(currentIndex),
            key = anchor,
            sourceInfo = reader.z().G(currentIndex),
            anchor = toAdd
        )
        if (parentIndex >= 0) {
            toAdd = currentChild
            currentChild = reader.a(parentIndex)
            currentIndex = parentIndex
            parentIndex = reader.Q(parentIndex)
        } else {
            currentIndex = parentIndex
        }
    }
    return collector.groups
}
