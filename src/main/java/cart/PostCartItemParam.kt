/*
 * Request body for adding a cart item: ids, quantity and delay flag.
 */
package cart

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PostCartItemParam(
    val id: String?,
    val offerId: String?,
    val quantity: Int,
    val delay: Boolean,
) : RepoModel
