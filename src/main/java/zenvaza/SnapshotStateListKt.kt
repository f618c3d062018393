/*
 * Adds small helpers for Compose snapshot lists: removing the last element and wrapping a list in
 * a SnapshotStateStack.
 */
package zenvaza

import androidx.compose.runtime.snapshots.SnapshotStateList
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import java.util.NoSuchElementException

internal fun <T> SnapshotStateList<T>.removeLast(): T = removeLastOrThrow()

/**
 * Throws NoSuchElementException on an empty list. Otherwise it removes and returns the element at
 * lastIndex.
 */
private fun <T> MutableList<T>.removeLastOrThrow(): T {
    if (isEmpty()) throw NoSuchElementException("List is empty.")
    return removeAt(lastIndex)
}

/**
 * Passes the list and size straight to SnapshotStateStack. Size defaults to 0.
 */
internal fun <T> List<T>.createStack(
    size: Int = 0
): SnapshotStateStack<T> =
    SnapshotStateStack(this, size)
