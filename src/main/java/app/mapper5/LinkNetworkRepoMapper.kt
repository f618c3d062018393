package app.mapper5

import app.flow2.LinkRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.LinkApi

/** The links of cart summaries, bonuses and subscriptions; a link's target is its action (the DTO has no url). */
class LinkNetworkRepoMapper : NetworkRepoMapper<LinkRepo, LinkApi> {
    fun toLink(networkModel: LinkApi) = LinkRepo(networkModel.id, networkModel.text, networkModel.action, networkModel.action)

    override fun map(networkModel: LinkApi) = toLink(networkModel)
}
