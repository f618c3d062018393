package cart.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * The server's answer to a cart items update (the new cart's UpdatedCartItemsApi, mapped by
 * app.mapper5.UpdatedCartItemsNetworkRepoMapper): the items as the server now holds them.
 */
data class UpdatedCartItems(
    val items: List<UpdatedCartItemRepo> = emptyList(),
) : RepoModel
