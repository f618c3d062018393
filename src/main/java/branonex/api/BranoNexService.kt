/*
 * Declares the suspend calls for the bonus programme's referral, transaction and promo-code data.
 * Each call wraps its answer in a Result, so a caller checks for failure on the returned value.
 */
package branonex.api

import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexTransactionsResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.promocode.PersonalPromoCodeApi
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralQuestionAnswerResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralTransactionsResponse

/** The bonus programme endpoints of the app's server: transactions, referral and personal promo codes. */
interface BranoNexService {
    suspend fun getReferralInfo(): Result<BranoNexReferralInfoResponse>
    /**
     * The referral users are paged by offsetPage and limit, in the same way as getTransactions.
     */
    suspend fun getReferralUsers(offsetPage: Int, limit: Int): Result<BranoNexReferralTransactionsResponse>
    suspend fun getTransactions(offsetPage: Int, limit: Int): Result<BranoNexTransactionsResponse>
    suspend fun getPromoCodes(): Result<List<PersonalPromoCodeApi>>
    suspend fun getReferralQuestions(): Result<BranoNexReferralQuestionAnswerResponse>
    /**
     * The code may be null. The answer is a list of the same type that getPromoCodes returns.
     */
    suspend fun getPromoCodeByCode(code: String?): Result<List<PersonalPromoCodeApi>>
}
