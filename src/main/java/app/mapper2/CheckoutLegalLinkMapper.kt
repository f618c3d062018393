package app.mapper2

import ru.sylalio.lanmenix.core.data.model.CheckoutLegalLinkRepo as CheckoutLegalLink
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.CheckoutLegalLinkApi

class CheckoutLegalLinkMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toDomain(networkModel: CheckoutLegalLinkApi): CheckoutLegalLink {
        // The arguments are positional, so their order must match the constructor order of
        // CheckoutLegalLinkRepo.
        return CheckoutLegalLink(
            networkModel.linkId,
            networkModel.linkName,
            networkModel.linkUrl
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        return toDomain(model as CheckoutLegalLinkApi)
    }
}
