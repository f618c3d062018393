/*
 * Copies each field of a PromoLegalApi network object one to one into a PromoLegalInfoRepo, with
 * no defaults applied, so whatever the network fields hold passes straight through.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.promo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.promo.PromoLegalInfoRepo
import ru.sylalio.lanmenix.core.network.promo.dto.PromoLegalApi

class PromoLegalInfoNetworkMapper : NetworkRepoMapper<PromoLegalInfoRepo, PromoLegalApi> {
    override fun map(networkModel: PromoLegalApi): PromoLegalInfoRepo {
        return PromoLegalInfoRepo(
            info = networkModel.info,
            compositeText = networkModel.compositeText,
            phonePart = networkModel.phonePart,
            url = networkModel.url
        )
    }
}
