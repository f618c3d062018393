/*
 * Turns a legal link shown at checkout from its network form into the repository model. It copies
 * the id, display name and URL unchanged and keeps no state.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.CheckoutLegalLinkRepo
import ru.sylalio.lanmenix.core.network.dto.cart.CheckoutLegalLinkApi

class CheckoutLegalLinkNetworkRepoMapper :
    NetworkRepoMapper<CheckoutLegalLinkRepo, CheckoutLegalLinkApi> {
    override fun map(networkModel: CheckoutLegalLinkApi): CheckoutLegalLinkRepo {
        with(networkModel) {
            return CheckoutLegalLinkRepo(
                linkId = linkId,
                linkName = linkName,
                linkUrl = linkUrl,
            )
        }
    }
}
