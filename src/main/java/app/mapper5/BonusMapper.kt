/*
 * Maps a BonusApi to the Bonus model, copying its fields one to one and converting each subtitle
 * link through the shared link mapper; BonusesMapper calls toBonus for every item of a bonus list.
 */
package app.mapper5

import app.bonus.model.Bonus
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusApi

/**
 * The LinkNetworkRepoMapper is used here only to convert subtitle links.
 */
class BonusMapper(private val linkNetworkRepoMapper: LinkNetworkRepoMapper) : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // Casts to BonusApi, so any other NetworkModel type throws ClassCastException.
        return toBonus(model as BonusApi)
    }

    fun toBonus(networkModel: BonusApi): Bonus {
        // isAvailable on the DTO becomes available on the model; subtitleLinks keep their order,
        // and an empty list maps to an empty list.
        return Bonus(
            type = networkModel.type,
            value = networkModel.value,
            available = networkModel.isAvailable,
            title = networkModel.title,
            titleIcon = networkModel.titleIcon,
            subtitle = networkModel.subtitle,
            subtitleIcon = networkModel.subtitleIcon,
            subtitleLinks = networkModel.subtitleLinks.map {
                linkNetworkRepoMapper.toLink(it)
            },
            button = networkModel.button,
            buttonAction = networkModel.buttonAction,
        )
    }
}
