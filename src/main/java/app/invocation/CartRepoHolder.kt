/*
 * Wraps a `CartRepository` in a private property with no members.
 */
package app.invocation

import app.cart.CartRepository

class CartRepoHolder(private val repoCart: CartRepository)
