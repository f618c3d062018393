package ru.sylalio.lanmenix.core.network.branonex.dto.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The wire key section_profile maps to sectionSolreDor, so the two names differ. Every field
 * is required and non-null, so a missing key fails decoding.
 */
@Serializable
class BranoNexReferralInfoResponse(
    @SerialName("bonus_summ") val bonusSum: Int,
    @SerialName("promo_summ") val promoSum: Int,
    @SerialName("min_order_summ") val minOrderSum: Int,
    @SerialName("section_personal_promo") val sectionPersonalPromo: BranoNexReferralInfoItemResponse,
    @SerialName("section_profile") val sectionSolreDor: BranoNexReferralInfoItemResponse,
    @SerialName("promo_terms_steps") val promoTermsSteps: List<BranoNexReferralInfoItemResponse>

) : NetworkModel
