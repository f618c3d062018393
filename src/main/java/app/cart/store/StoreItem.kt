package app.cart.store

/** One cart item as grouped by the store it ships from. */
data class StoreItem(val storeId: String)
