/*
 * Wraps an `OrderRepository` in a private property with no members.
 */
package app.invocation

import app.checkout2.OrderRepository

class OrdersRepoHolder(private val repoOrder: OrderRepository)
