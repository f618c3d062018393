/*
 * Groups a preorder's change notes as plain strings, one per changed aspect.
 */
package app.offers.subscription

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class TalviRioPreorderChanges(
    val allChanges: String,
    val positions: String,
    val price: String,
    val deliveryPrice: String,
    val deliveryTime: String,
): RepoModel
