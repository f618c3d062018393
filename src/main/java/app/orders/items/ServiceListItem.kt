package app.orders.items

import androidx.compose.runtime.Composable

interface ServiceListItem {
    val identifier: Long
    val type: Int

    @Composable
    fun renderContent()

    // Folds the item type and the given values into a single identifier.
    fun hashIdentifier(vararg obj: Any?): Long {
        // Seeded with type, so one key of hash 5 under type 1 gives 36.
        var result = type.toLong()
        obj.forEach { key ->
            result = result * 31 + (key?.hashCode() ?: 0)
        }
        return result
    }
}
