/*
 * Copies the promo legal info from the network model into the repo PromoLegalInfo, covering the
 * info, composite text, phone part and url, with no defaults added.
 */
package repo.mapper

import app.promo2.PromoLegalInfo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.promo.dto.PromoLegalApi

class PromoLegalNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    fun toRepo(networkModel: PromoLegalApi): PromoLegalInfo =
        PromoLegalInfo(
            info = networkModel.info,
            compositeText = networkModel.compositeText,
            phonePart = networkModel.phonePart,
            url = networkModel.url
        )

    /**
     * The cast limits the generic map to PromoLegalApi, and any other input throws
     * ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel = toRepo(model as PromoLegalApi)

}
