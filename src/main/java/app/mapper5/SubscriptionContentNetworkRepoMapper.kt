/*
 * Maps subscription content, a header plus info entries, to SubscriptionContent, handing each
 * entry to SubscriptionInfoNetworkRepoMapper. The two mappers refer to each other: construction
 * registers this instance with the info mapper. That lets nested additional content be mapped back
 * through toSubscriptionContent.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.subscription.model.SubscriptionContent
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.SubscriptionContentApi

class SubscriptionContentNetworkRepoMapper(
    private val subscriptionInfoNetworkRepoMapper: SubscriptionInfoNetworkRepoMapper
) : NetworkRepoMapper<RepoModel, NetworkModel> {
    init {
        // The info mapper needs this mapper for nested additional content.
        subscriptionInfoNetworkRepoMapper.setSubscriptionMapper(this)
    }

    /**
     * Recursion follows the nesting of additional content in the response and stops at info
     * entries that have no additional.
     */
    fun toSubscriptionContent(networkModel: SubscriptionContentApi): SubscriptionContent = with(networkModel) {
        SubscriptionContent(
            header, info.map(subscriptionInfoNetworkRepoMapper::toInfo)
        )
    }


    /**
     * The cast requires a SubscriptionContentApi.
     */
    override fun map(model: NetworkModel) = toSubscriptionContent(model as SubscriptionContentApi)
}
