/*
 * Immutable repo-layer snapshot of one cart item, with stock count, requested quantity and
 * notification text, usable wherever a RepoModel is expected.
 */
package cart.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class UpdatedCartItemRepo(
    val id: String,
    val offerId: String,
    val name: String,
    val sku: String,
    val price: Double,
    val preorder: Boolean,
    val picture: String,
    val availableCount: Int,
    val quantity: Int,
    val delay: Boolean,
    val notification: String,
) : RepoModel
