/*
 * Describes one priced item of a preorder with its amount and picture.
 */
package app.offers.subscription

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class TalviRioPreorderPosition(
    val id: String,
    val name: String,
    val amount: Int,
    val price: Double,
    val picture: String,
    val unavailable: String,
): RepoModel {
    /**
     * Any non-empty unavailable text marks the position as unavailable.
     */
    fun isAvailable() = unavailable.isEmpty()
}
