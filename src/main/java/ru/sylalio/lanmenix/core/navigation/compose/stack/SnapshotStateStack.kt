/*
 * Navigation stack backed by a SnapshotStateList that pop will not shrink below minSize items.
 * Reads go through derivedStateOf holders, so Compose readers recompose only when a derived result
 * changes. Each mutation records a StackAction, which stays until markIdle resets it. replaceAll
 * and config run inside one mutable snapshot, so the clear and the refill show up as a single
 * change. A custom Parceler saves the items as a plain list followed by minSize.
 */
package ru.sylalio.lanmenix.core.navigation.compose.stack

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

import zenvaza.Router
import zenvaza.StackAction
import zenvaza.removeLast

@Parcelize
class SnapshotStateStack<Item>(
    private val stateStack: SnapshotStateList<Item>,
    private val minSize: Int,
) : Router<Item>, Parcelable {

    /**
     * Checked constructor. The Parceler uses the primary constructor, which skips these checks.
     */
    constructor(
        items: List<Item>,
        minSize: Int,
    ) : this(
        stateStack = items.toMutableStateList(),
        minSize = minSize,
    ) {
        // For example, minSize 1 with an empty list fails the second check.
        require(minSize >= 0) {
            "Min size $minSize is less than zero"
        }
        require(items.size >= minSize) {
            "Stack size ${items.size} is less than the min size $minSize"
        }
    }

    private val actionState = mutableStateOf<StackAction>(StackAction.Idle)
    /**
     * Copies the list, so readers get a fixed list rather than the live one.
     */
    private val itemsState = derivedStateOf(::itemsSnapshot)
    private val peekState = derivedStateOf(::peekOrNull)
    /**
     * Throws "Stack is empty" when read while the stack has no items.
     */
    private val topState = derivedStateOf(::topOrThrow)
    private val sizeState = derivedStateOf(::currentSize)
    private val emptyState = derivedStateOf(::isStackEmpty)
    private val canPopState = derivedStateOf(::isAboveMinSize)

    override val action: StackAction
        get() = actionState.value

    override val items: List<Item>
        get() = itemsState.value

    override val top: Item
        get() = topState.value

    override val topItem: Item
        get() = top

    override val size: Int
        get() = sizeState.value

    override val isEmpty: Boolean
        get() = emptyState.value

    override val canPop: Boolean
        get() = canPopState.value

    override fun peek(): Item? = peekState.value

    /**
     * Push has no upper bound.
     */
    override fun push(item: Item) {
        stateStack.add(item)
        actionState.value = StackAction.Push
    }

    /**
     * With minSize 1, a stack of size 2 pops down to 1, and every later call returns false.
     */
    override fun pop(): Boolean {
        if (!canPop) return false
        stateStack.removeLast()
        actionState.value = StackAction.Pop
        return true
    }

    // Pops items until the predicate accepts the top one or the min size is reached;
    // returns whether the predicate accepted an item.
    override fun popUntil(predicate: (Item) -> Boolean): Boolean {
        var found = false
        // Records the predicate result for the current top. On an empty stack peek is null, so it
        // returns false.
        val shouldPop = {
            peek()?.let { top ->
                found = predicate(top)
                !found
            } ?: false
        }
        // canPop is tested first, so the item at the minSize boundary is never passed to the
        // predicate. Trace with [A,B,C], minSize 1 and a predicate that matches only A: C is
        // tested and popped, then B is tested and popped, then canPop is false. A is never tested,
        // so the call returns false.
        while (canPop && shouldPop()) {
            stateStack.removeLast()
        }
        // Set to Pop even when nothing was removed.
        actionState.value = StackAction.Pop
        return found
    }

    /**
     * Leaves exactly one item, whatever minSize is.
     */
    override fun replaceAll(item: Item) = Snapshot.withMutableSnapshot {
        stateStack.clear()
        stateStack.add(item)
        actionState.value = StackAction.Replace
    }

    override fun config(predicate: (SnapshotStateList<Item>) -> List<Item>) = Snapshot.withMutableSnapshot {
        // The predicate receives the live list and runs before the clear. Its result is not
        // checked against minSize.
        val updatedStack = predicate(stateStack)
        stateStack.clear()
        stateStack.addAll(updatedStack)
        actionState.value = StackAction.Replace
    }

    override fun markIdle() {
        actionState.value = StackAction.Idle
    }

    override fun replaceTop(item: Item) {
        // On an empty stack this pushes. The Push action is then overwritten with Replace.
        if (stateStack.isEmpty()) push(item)
        else stateStack[stateStack.lastIndex] = item
        actionState.value = StackAction.Replace
    }

    override fun clear() {
        // The predicate never matches, so this pops down to minSize, not necessarily to empty.
        popUntil { false }
    }

    private fun itemsSnapshot(): List<Item> = stateStack.toList()

    private fun peekOrNull(): Item? = stateStack.lastOrNull()

    private fun topOrThrow(): Item =
        checkNotNull(stateStack.lastOrNull()) {
            "Stack is empty"
        }

    private fun currentSize(): Int = stateStack.size

    private fun isAboveMinSize(): Boolean = stateStack.size > minSize

    private fun isStackEmpty(): Boolean = stateStack.isEmpty()

    // Parcelize cannot write a SnapshotStateList itself: the items go as a plain list.
    private companion object : Parceler<SnapshotStateStack<*>> {
        override fun SnapshotStateStack<*>.write(parcel: Parcel, flags: Int) {
            // The items are written before minSize, and create reads them back in the same order.
            parcel.writeList(stateStack.toList())
            parcel.writeInt(minSize)
        }

        override fun create(parcel: Parcel): SnapshotStateStack<*> {
            val items = ArrayList<Any?>()
            parcel.readList(items, SnapshotStateStack::class.java.classLoader)
            return SnapshotStateStack(items.toMutableStateList(), parcel.readInt())
        }
    }
}
