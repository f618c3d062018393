package app.cart.db

import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel

/** The local cart store the cart repositories read and write; CartRepositoryImpl is it over CartDao. */
interface CartDbClient {
    fun getAllItems(): List<CartItemDbModel>

    suspend fun findItem(id: Int): CartItemDbModel?

    suspend fun countItems(): Int

    suspend fun deleteByIds(ids: Array<Int>)

    suspend fun deleteAll()

    suspend fun insertItems(items: List<CartItemDbModel>)

    suspend fun removeItem(id: Int)

    suspend fun markAllSynchronized(value: Boolean)

    suspend fun replaceItems(items: List<CartItemDbModel>, ids: Array<Int>)

    suspend fun getItemIds(): Array<Int>
}
