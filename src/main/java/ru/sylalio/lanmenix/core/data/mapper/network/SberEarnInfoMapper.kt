/*
 * Copies one earn info entry into its repository form, passing minimum order sum, maximum order
 * sum and bonuses through unchanged. SberBonusesInfoMapper applies it to each entry.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.user.SberEarnInfoRepo
import ru.sylalio.lanmenix.core.network.sber.dto.SberEarnInfoApi

class SberEarnInfoMapper : NetworkRepoMapper<SberEarnInfoRepo, SberEarnInfoApi> {
    override fun map(networkModel: SberEarnInfoApi) = SberEarnInfoRepo(
        minOrderSum = networkModel.minOrderSum,
        maxOrderSum = networkModel.maxOrderSum,
        bonuses = networkModel.bonuses
    )
}
