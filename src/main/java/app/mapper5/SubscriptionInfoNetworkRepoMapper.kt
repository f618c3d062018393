/*
 * Converts one subscription info entry to SubscriptionInfo. Icon, title and subtitle are copied,
 * and links go through LinkNetworkRepoMapper. Additional content is mapped by the content mapper
 * given to setSubscriptionMapper, which SubscriptionContentNetworkRepoMapper calls from its init.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.subscription.model.SubscriptionInfo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.InfoApi

class SubscriptionInfoNetworkRepoMapper(
    private val linkNetworkRepoMapper: LinkNetworkRepoMapper,
    private var subscriptionMapper: SubscriptionContentNetworkRepoMapper? = null
) : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toInfo(networkModel: InfoApi): SubscriptionInfo = with(networkModel) {
        SubscriptionInfo(
            icon, title, subtitle, links.map(linkNetworkRepoMapper::toLink), additional?.let { subscriptionMapper?.toSubscriptionContent(it) }
        )
    }

    /**
     * Replaces any earlier content mapper, so the last call wins.
     */
    fun setSubscriptionMapper(subscriptionNetworkRepoMapper: SubscriptionContentNetworkRepoMapper) {
        subscriptionMapper = subscriptionNetworkRepoMapper
    }

    override fun map(model: NetworkModel) = toInfo(model as InfoApi)
}
