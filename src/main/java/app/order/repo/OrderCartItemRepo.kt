/*
 * One cart line of an order; vendor and picture default to empty strings when not given.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderCartItemRepo(
    val id: Int,
    val name: String,
    val amount: Int,
    val price: Double,
    val vendor: String = "",
    val picture: String = ""
): RepoModel
