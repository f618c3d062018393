package repositories

import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode

/** The user's personal promo codes as the fragment-era promo code screens read them. */
interface PersonalPromoCodeRepository {
    /** The codes from the server ([force]) or the kept ones. */
    suspend fun getPromoCodes(force: Boolean): ResultData<List<PersonalPromoCode>>

    /** The codes the last load kept. */
    fun getCachedPromoCodes(): List<PersonalPromoCode>

    fun reset()
}
