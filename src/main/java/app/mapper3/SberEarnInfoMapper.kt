/*
 * Copies the minimum order sum, maximum order sum and bonuses from a SberEarnInfoApi into a
 * SberEarnInfoRepo, which is imported under the alias SberEarnInfo. SberBonusesInfoMapper calls
 * toSberEarnInfo directly for each list entry, while map casts a single NetworkModel first.
 */
package app.mapper3

import ru.sylalio.lanmenix.core.data.model.user.SberEarnInfoRepo as SberEarnInfo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.sber.dto.SberEarnInfoApi

internal class SberEarnInfoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    fun toSberEarnInfo(networkModel: SberEarnInfoApi): SberEarnInfo {
        return SberEarnInfo(
            minOrderSum = networkModel.minOrderSum,
            maxOrderSum = networkModel.maxOrderSum,
            bonuses = networkModel.bonuses
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        return toSberEarnInfo(model as SberEarnInfoApi)
    }
}
