/*
 * Turns a referral info network response into its repository model: the three sums are copied as
 * they are, and each nested section or step item goes through one shared helper that keeps only
 * title and info.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.branonex.referral

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.branonex.referral.BranoNexReferralInfo
import ru.sylalio.lanmenix.core.data.model.branonex.referral.BranoNexReferralInfoItem
import ru.sylalio.lanmenix.core.network.dto.branonex.referral.BranoNexReferralInfoItemResponse
import ru.sylalio.lanmenix.core.network.dto.branonex.referral.BranoNexReferralInfoResponse

class BranoNexReferralInfoMapper :
    NetworkRepoMapper<BranoNexReferralInfo, BranoNexReferralInfoResponse> {
    override fun map(networkModel: BranoNexReferralInfoResponse): BranoNexReferralInfo =
        with(networkModel) {
            BranoNexReferralInfo(
                bonusSum = bonusSum,
                promoSum = promoSum,
                minOrderSum = minOrderSum,
                sectionPersonalPromo = sectionPersonalPromo.mapItem(),
                sectionSolreDor = sectionSolreDor.mapItem(),
                promoTermsSteps = promoTermsSteps.map { it.mapItem() }
            )
        }

    /**
     * Serves both sections and every step, so a change here affects all three.
     */
    private fun BranoNexReferralInfoItemResponse.mapItem(): BranoNexReferralInfoItem {
        return BranoNexReferralInfoItem(
            title = title,
            info = info,
        )
    }
}
