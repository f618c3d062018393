/*
 * Carries a bonus of a given type with an integer value.
 */
package app.cart2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartBonusesRepo(
    val type: String,
    val value: Int
) : RepoModel
