package app.recommendation.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Recommended products for the cart, in groups. */
data class ItemSelectionEvent(
    val groups: List<ProductsGroup> = emptyList(),
) : RepoModel
