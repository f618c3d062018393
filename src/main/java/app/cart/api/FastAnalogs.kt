package app.cart.api

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Quick analogues for cart items, by the id of the item they can replace. */
data class FastAnalogs(
    val products: Map<String, List<FastAnalog>> = emptyMap(),
) : RepoModel
