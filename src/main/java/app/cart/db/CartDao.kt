package app.cart.db

import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel

interface CartDao {

    fun getAllItems(): List<CartItemDbModel>

    suspend fun findItem(id: Int): CartItemDbModel?

    suspend fun countItems(): Int

    suspend fun deleteByIds(ids: Array<Int>)

    suspend fun loadItems(): List<CartItemDbModel>

    suspend fun insertItems(items: List<CartItemDbModel>)

    suspend fun markAllSynchronized(value: Boolean)

    suspend fun deleteAll()

    suspend fun insertItemsOnly(items: List<CartItemDbModel>)

    /**
     * Deletes run before inserts, so an id that appears in both the new items and the ids is
     * replaced by its new item.
     */
    suspend fun replaceItems(items: List<CartItemDbModel>, ids: Array<Int>) {
        deleteByIds(ids)
        insertItemsOnly(items)
    }

    suspend fun removeItem(id: Int)
}
