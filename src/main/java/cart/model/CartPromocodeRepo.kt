/*
 * Promocode state for a cart: code value plus ban title and text.
 */
package cart.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartPromocodeRepo(
    val value: String = "",
    val banTitle: String = "",
    val banText: String = ""
) : RepoModel
