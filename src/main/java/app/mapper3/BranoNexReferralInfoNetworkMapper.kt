package app.mapper3

import app.user.model.BranoNexReferralInfoItemModel
import app.user.model.ReferralInfo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoItemResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoResponse

/**
 * Maps the referral info response; any other network model throws ClassCastException on the cast.
 */
class BranoNexReferralInfoNetworkMapper : NetworkRepoMapper {
    override fun map(
        networkModel: NetworkModel
    ): RepoModel = (networkModel as BranoNexReferralInfoResponse).toReferralInfoModel()

    /**
     * Both sections are mapped field for field, and promoTermsSteps keeps its response order; an
     * empty list stays empty.
     */
    fun BranoNexReferralInfoResponse.toReferralInfoModel() = ReferralInfo(
        bonusSum = bonusSum,
        promoSum = promoSum,
        minOrderSum = minOrderSum,
        personalPromo = sectionPersonalPromo.toReferralInfoItemModel(),
        solreDor = sectionSolreDor.toReferralInfoItemModel(),
        promoTermsSteps = promoTermsSteps.map { it.toReferralInfoItemModel() }
    )

    /**
     * Shared by both sections and every step, so a change here affects all three places.
     */
    private fun BranoNexReferralInfoItemResponse.toReferralInfoItemModel() =
        BranoNexReferralInfoItemModel(
            title = title,
            info = info
        )
}
