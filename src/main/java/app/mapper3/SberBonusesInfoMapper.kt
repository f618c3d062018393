/*
 * Assembles a SberBonusesInfoRepo from the network response. maxBonuses is copied, the nested
 * level becomes a SberBonusesLevelRepo under its import alias, and the injected SberEarnInfoMapper
 * converts each earn-info entry. The generic map casts to SberBonusesInfoApi first.
 */
package app.mapper3

import ru.sylalio.lanmenix.core.data.model.user.SberBonusesInfoRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.user.SberBonusesLevelRepo as SberBonusLevel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.sber.dto.SberBonusesInfoApi

/**
 * The earn-info mapper comes in through the constructor, so each entry is converted by the same
 * toSberEarnInfo that SberEarnInfoMapper uses for its own map.
 */
internal class SberBonusesInfoMapper(
    private val sberEarnInfoMapper: SberEarnInfoMapper
): NetworkRepoMapper<RepoModel, NetworkModel> {
    /**
     * The network field nextBonus lands in nextBonus; earnInfoList keeps the network order and
     * length.
     */
    fun toSberBonusesInfo(networkModel: SberBonusesInfoApi): SberBonusesInfoRepo {
        return SberBonusesInfoRepo(
            maxBonuses = networkModel.maxBonuses,
            level = SberBonusLevel(
                nextSum = networkModel.level.nextSum,
                nextBonus = networkModel.level.nextBonus
            ),
            earnInfoList = networkModel.earnInfoList.map { sberEarnInfoMapper.toSberEarnInfo(it) }
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        return toSberBonusesInfo(model as SberBonusesInfoApi)
    }
}
