/*
 * Pairs a loyalty program value with its code for an order.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderLoyaltyProgramRepo(
    val code: String,
    val program: String
): RepoModel
