package app.promocode.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The server's answer to a promo code applied to the new cart. */
data class PromocodeInfo(
    val promocode: Promocode = Promocode(),
) : RepoModel
