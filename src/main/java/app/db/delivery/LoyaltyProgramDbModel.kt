/*
 * Plain data holder for a program's code, title, limit and price, all defaulted.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel

data class LoyaltyProgramDbModel(
    val program: String = "",
    val code: String = "",
    val title: String = "",
    val limit: Int = 0,
    val price: Double = 0.0,
) : DbModel
