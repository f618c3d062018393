/*
 * Holds an order repository and adds no behavior of its own.
 */
package app.cart.promo

import app.checkout2.OrderRepository

class OrderHolder(
    private val repoOrder: OrderRepository,
)
