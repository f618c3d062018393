package ru.sylalio.lanmenix.core.network.dto.branonex.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Wire keys keep their own spelling, such as "bonus_summ", and "section_profile" fills
 * sectionSolreDor. No field has a default, so every key must be present.
 */
@Serializable
class BranoNexReferralInfoResponse(
    @SerialName("bonus_summ")
    val bonusSum: Int,
    @SerialName("promo_summ")
    val promoSum: Int,
    @SerialName("min_order_summ")
    val minOrderSum: Int,
    @SerialName("section_personal_promo")
    val sectionPersonalPromo: BranoNexReferralInfoItemResponse,
    @SerialName("section_profile")
    val sectionSolreDor: BranoNexReferralInfoItemResponse,
    @SerialName("promo_terms_steps")
    val promoTermsSteps: List<BranoNexReferralInfoItemResponse>,
) : NetworkModel
