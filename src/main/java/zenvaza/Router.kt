package zenvaza

import androidx.compose.runtime.snapshots.SnapshotStateList

/** A stack of navigation items (screens, bottom sheets); the last item is the one shown. */
interface Router<Item> {
    val action: StackAction
    val items: List<Item>
    val top: Item
    val topItem: Item
    val size: Int
    val isEmpty: Boolean
    val canPop: Boolean

    fun peek(): Item?
    fun push(item: Item)
    fun pop(): Boolean
    fun popUntil(predicate: (Item) -> Boolean): Boolean
    fun replaceAll(item: Item)
    fun config(predicate: (SnapshotStateList<Item>) -> List<Item>)
    fun markIdle()
    fun replaceTop(item: Item)
    fun clear()
}
