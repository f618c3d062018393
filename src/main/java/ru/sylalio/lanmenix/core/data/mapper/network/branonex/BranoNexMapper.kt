/*
 * Builds the BranoNex repository model from its API response. map copies the scalar fields
 * straight across. It re-keys the level descriptions by the BranoNexLevel enum instead of the
 * response's raw keys. It converts the nested expiry info and each level description through
 * private extension helpers, which read the API fields unqualified and can be called only from
 * inside this class.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.branonex

import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexBonusExpiredInfo
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexLevelDescription
import ru.sylalio.lanmenix.core.network.dto.branonex.BranoNexApi
import ru.sylalio.lanmenix.core.network.dto.branonex.BranoNexBonusExpiredInfoApi
import ru.sylalio.lanmenix.core.network.dto.branonex.BranoNexLevelDescriptionApi

class BranoNexMapper : NetworkRepoMapper<BranoNex, BranoNexApi> {
    /**
     * Copies date and count unchanged. It is used once, for the response's single
     * bonusExpiredInfo.
     */
    private fun BranoNexBonusExpiredInfoApi.mapBranoNexBonusExpiredInfo(): BranoNexBonusExpiredInfo {
        return BranoNexBonusExpiredInfo(
            date = date,
            count = count
        )
    }

    /**
     * Copies one level's description field for field. The level it belongs to is not part of the
     * description and is set as the key by map.
     */
    private fun BranoNexLevelDescriptionApi.mapBranoNexLevel(): BranoNexLevelDescription {
        return BranoNexLevelDescription(
            name = name,
            subtext = subtext,
            percent = percent,
            nextLevelSum = nextLevelSum,
            nextLevelLeftSum = nextLevelLeftSum,
            nextLevelTitle = nextLevelTitle,
            description = description,
            isDoubleBonusFeatureAvailable = isDoubleBonusFeatureAvailable
        )
    }

    override fun map(networkModel: BranoNexApi): BranoNex {
        // A linked map keeps insertion order, so the levels come out in the declaration order of
        // BranoNexLevel, whatever the order of keys in the response.
        val levels = linkedMapOf<BranoNexLevel, BranoNexLevelDescription>()
        // The lookup runs from the enum to the response, not the other way round. A response key
        // that matches no BranoNexLevel.value is ignored, and a level missing from the response is
        // left out, so the map can be empty. For example, a response with two known keys and one
        // unknown key yields two entries.
        BranoNexLevel.values().forEach { branoNexLevel ->
            networkModel.levels[branoNexLevel.value]?.let { mappedLevel ->
                levels[branoNexLevel] = mappedLevel.mapBranoNexLevel()
            }
        }

        // bonusExpiredInfo is converted without a null check, unlike the per-level lookups above,
        // which allow a missing entry.
        return BranoNex(
            active = networkModel.active,
            emailVerified = networkModel.emailVerified,
            balance = networkModel.balance,
            level = networkModel.level,
            phoneVerified = networkModel.phoneVerified,
            totalCollected = networkModel.totalCollected,
            doubleBonusAfterOrderCount = networkModel.doubleBonusAfterOrderCount,
            aboutProgramInfo = networkModel.aboutProgramInfo,
            aboutProgramExpireInfo = networkModel.aboutProgramExpireInfo,
            levelsDescriptions = levels,
            bonusExpiredInfo = networkModel.bonusExpiredInfo.mapBranoNexBonusExpiredInfo()
        )
    }
}
