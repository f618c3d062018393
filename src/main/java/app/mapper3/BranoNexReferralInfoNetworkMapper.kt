/*
 * Builds the referral program model from the API response. The three sums are copied as they are.
 * Both sections and every terms step go through the same item mapping to title and info.
 */
package app.mapper3

import app.user.model.BranoNexReferralInfoItem
import app.user.model.ReferralInfo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoItemResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoResponse

class BranoNexReferralInfoNetworkMapper : NetworkRepoMapper<ReferralInfo, BranoNexReferralInfoResponse> {
    override fun map(
        networkModel: BranoNexReferralInfoResponse
    ): ReferralInfo = networkModel.toReferralInfoModel()

    /**
     * promoTermsSteps keeps the response order, and an empty list maps to an empty list.
     */
    fun BranoNexReferralInfoResponse.toReferralInfoModel() = ReferralInfo(
        bonusSum = bonusSum,
        promoSum = promoSum,
        minOrderSum = minOrderSum,
        sectionPersonalPromo = sectionPersonalPromo.toReferralInfoItemModel(),
        sectionSolreDor = sectionSolreDor.toReferralInfoItemModel(),
        promoTermsSteps = promoTermsSteps.map { it.toReferralInfoItemModel() }
    )

    /**
     * Shared by both sections and the steps, so a change here affects all three.
     */
    private fun BranoNexReferralInfoItemResponse.toReferralInfoItemModel() =
        BranoNexReferralInfoItem(
            title = title,
            info = info
        )
}
