package app.cart.snapshot

import app.cart.state.CartState
import app.cart.store.StoreItem

/** A cart captured for grouping by store: its items and the state to apply with them. */
data class CartSnapshot(
    val items: List<StoreItem> = emptyList(),
    val state: CartState = CartState(),
)
