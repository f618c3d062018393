/*
 * Only keeps an order repository in a private field, with no other members.
 */
package app.cart.promo2

import app.checkout2.OrderRepository

class OrderRepositoryHolder(private val orderRepository: OrderRepository)
