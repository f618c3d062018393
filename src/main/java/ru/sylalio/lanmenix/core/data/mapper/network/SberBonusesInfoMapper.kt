/*
 * Converts the bonuses info response into its repository model. The maximum bonus amount is
 * copied, and the nested level is rebuilt from its next sum and next bonus.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.user.SberBonusesInfoRepo
import ru.sylalio.lanmenix.core.data.model.user.SberBonusesLevelRepo
import ru.sylalio.lanmenix.core.network.dto.user.SberBonusesInfoApi

class SberBonusesInfoMapper(
    private val sberEarnInfoMapper: SberEarnInfoMapper
) : NetworkRepoMapper<SberBonusesInfoRepo, SberBonusesInfoApi> {
    /**
     * Each earn info entry goes through the injected SberEarnInfoMapper in its original order, and
     * an empty list maps to an empty list.
     */
    override fun map(networkModel: SberBonusesInfoApi) = SberBonusesInfoRepo(
        maxBonuses = networkModel.maxBonuses,
        level = SberBonusesLevelRepo(
            nextSum = networkModel.level.nextSum,
            nextBonus = networkModel.level.nextBonus
        ),
        earnInfoList = networkModel.earnInfoList.map { sberEarnInfoMapper.map(it) }
    )
}
