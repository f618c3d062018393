/*
 * One cart line as id, quantity and price, held as plain integers.
 */
package app.cart2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartItemShortRepo(
    val id: String,
    val amount: Int,
    val price: Int,
): RepoModel
