/*
 * Holds serializable referral data: three integer sums, two titled text sections and a list of
 * term steps, each defaulting to zero or empty.
 */
package ru.sylalio.lanmenix.core.data.model.branonex.referral

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexReferralInfo(
    val bonusSum: Int = 0,
    val promoSum: Int = 0,
    val minOrderSum: Int = 0,
    val sectionPersonalPromo: BranoNexReferralInfoItem = BranoNexReferralInfoItem(),
    val sectionSolreDor: BranoNexReferralInfoItem = BranoNexReferralInfoItem(),
    val promoTermsSteps: List<BranoNexReferralInfoItem> = listOf()
) : RepoModel {
    fun isValid(): Boolean {
        // Sums are not checked, so zeros pass; a default instance fails through its empty sections
        // and empty step list.
        return sectionPersonalPromo.isValid() && sectionSolreDor.isValid() && promoTermsSteps.isNotEmpty()
    }
}
