/*
 * Loyalty status record with a success flag, error text and timestamp; the referral kind defaults
 * to UNKNOWN.
 */
package ru.sylalio.lanmenix.core.data.model

import java.util.Date
import ru.sylalio.lanmenix.core.model.enums.metabase.PromoCodeReferral

data class LoyaltyStatusRepo(
    val program: String,
    val code: String,
    val isSuccess: Boolean,
    val errorMessage: String,
    val timestamp: Date,
    val promoCodeReferral: PromoCodeReferral = PromoCodeReferral.UNKNOWN
) : RepoModel
