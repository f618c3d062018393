/*
 * Implements CartDbClient by forwarding each call straight to the injected CartDao, with no
 * caching, locking or reshaping of its own. The one method that does more than pass a call through
 * is the id listing, which builds its result from the loaded items.
 */
package app.cart.db

import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel

class CartRepositoryImpl(private val cartDao: CartDao) : CartDbClient {
    override fun getAllItems(): List<CartItemDbModel> = cartDao.getAllItems()

    override suspend fun findItem(id: Int): CartItemDbModel? = cartDao.findItem(id)

    override suspend fun countItems(): Int = cartDao.countItems()

    override suspend fun deleteByIds(ids: Array<Int>) = cartDao.deleteByIds(ids)

    /**
     * Empties the whole table through the DAO's deleteAll.
     */
    override suspend fun deleteAll() {
        cartDao.deleteAll()
    }

    override suspend fun insertItems(items: List<CartItemDbModel>) = cartDao.insertItems(items)

    override suspend fun removeItem(id: Int) {
        cartDao.removeItem(id)
    }

    override suspend fun markAllSynchronized(value: Boolean) = cartDao.markAllSynchronized(value)

    /**
     * Delegates to the DAO default, which deletes the ids first and then inserts the items.
     */
    override suspend fun replaceItems(items: List<CartItemDbModel>, ids: Array<Int>) {
        cartDao.replaceItems(items, ids)
    }

    /**
     * Loads every full item and keeps only its id, in load order, so an empty table gives an empty
     * array.
     */
    override suspend fun getItemIds(): Array<Int> =
        cartDao.loadItems()
            .map { it.id }
            .toTypedArray()
}
