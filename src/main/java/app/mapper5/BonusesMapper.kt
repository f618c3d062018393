/*
 * Wraps a BonusesApi list into Bonuses, delegating each element to BonusMapper.toBonus so every
 * bonus and its subtitle links convert the same way as a single bonus.
 */
package app.mapper5

import app.bonus.model.Bonuses
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesApi

class BonusesMapper(private val bonusNetworkRepoMapper: BonusMapper) : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // Input that is not BonusesApi fails the cast.
        return toBonuses(model as BonusesApi)
    }

    fun toBonuses(networkModel: BonusesApi): Bonuses {
        return Bonuses(
            bonuses = networkModel.bonuses.map { bonus ->
                bonusNetworkRepoMapper.toBonus(bonus)
            }
        )
    }

}
