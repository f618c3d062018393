/*
 * Holds the result of applying one loyalty program code: a success flag, error message and code,
 * timestamp, discount, promo type and a ban end time.
 */
package app.cart.model

import app.promo2.PromoType
import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * promoCodeReferral defaults to UNKNOWN and banUntil to Date(0), the Unix epoch.
 */
data class LoyaltyStatus(
    val program: String,
    val code: String,
    val isSuccess: Boolean,
    val errorMessage: String,
    val errorCode: String,
    val timestamp: Date,
    val discount: Double,
    val promoCodeReferral: PromoType = PromoType.UNKNOWN,
    val banUntil: Date = Date(0),
) : RepoModel {
    /**
     * Prints all nine fields under the label LoyaltyStatusRepo.
     */
    override fun toString(): String {
        return "LoyaltyStatusRepo(" +
            "program=$program, " +
            "code=$code, " +
            "isSuccess=$isSuccess, " +
            "errorMessage=$errorMessage, " +
            "errorCode=$errorCode, " +
            "timestamp=$timestamp, " +
            "discount=$discount, " +
            "promoCodeReferral=$promoCodeReferral, " +
            "banUntil=$banUntil)"
    }
}
