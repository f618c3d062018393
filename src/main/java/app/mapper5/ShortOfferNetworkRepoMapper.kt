/*
 * Copies a short offer's id, name, picture and message into ShortOfferRepo. The pharmacy mapper
 * uses it for both its available and unavailable lists.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.pharmacy.model.ShortOfferRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.ShortOfferApi

internal class ShortOfferNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toShortOffer(networkModel: ShortOfferApi) = with(networkModel) {
        // Arguments are positional, so they must follow ShortOfferRepo's constructor order.
        ShortOfferRepo(offerId, name, picture, message)
    }

    override fun map(model: NetworkModel) = toShortOffer(model as ShortOfferApi)
}
