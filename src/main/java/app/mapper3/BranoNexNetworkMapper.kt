package app.mapper3

import java.util.LinkedHashMap
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexBonusExpiredInfo
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexLevelDescription
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexBonusExpiredInfoApi
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexLevelApi
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexLevelDescriptionApi

/**
 * Builds the bonus program model from the API response; a non-BranoNexApi argument throws
 * ClassCastException.
 */
class BranoNexNetworkMapper : NetworkRepoMapper<BranoNex, BranoNexApi> {

    override fun map(model: BranoNexApi): BranoNex {
        return model.toBranoNexModel()
    }

    fun BranoNexApi.toBranoNexModel(): BranoNex {
        return BranoNex(
            active = active,
            emailVerified = emailVerified,
            balance = balance,
            level = level.toLevelModel(),
            phoneVerified = phoneVerified,
            totalCollected = totalCollected,
            doubleBonusAfterOrderCount = doubleBonusAfterOrderCount,
            aboutProgramInfo = aboutProgramInfo,
            aboutBonus = aboutBonus,
            aboutProgramExpireInfo = aboutProgramExpireInfo,
            // Only levels that have a description in the response are included
            levelsDescriptions = LinkedHashMap<BranoNexLevel, BranoNexLevelDescription>().apply {
                // Walking the enum values fills the LinkedHashMap in enum declaration order, not
                // the response order; codes in the response with no matching enum value are
                // dropped.
                BranoNexLevel.values().forEach { level ->
                    levels[level.value]?.let { put(level, it.toLevelDescriptionModel()) }
                }
            },
            bonusExpiredInfo = bonusExpiredInfo.toBonusExpiredInfoModel()
        )
    }

    /**
     * valueOf throws IllegalArgumentException when the API sends a level name that has no matching
     * BranoNexLevel constant, so an unknown level fails the whole mapping.
     */
    private fun BranoNexLevelApi.toLevelModel(): BranoNexLevel {
        return BranoNexLevel.valueOf(value)
    }

    private fun BranoNexLevelDescriptionApi.toLevelDescriptionModel(): BranoNexLevelDescription {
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

    /**
     * The API field count is carried over as count; the date is copied unchanged.
     */
    private fun BranoNexBonusExpiredInfoApi.toBonusExpiredInfoModel() = BranoNexBonusExpiredInfo(
        date = date,
        count = count
    )
}
