package repository

import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode

/** The user's personal promo codes as the fragment-era details screen reads them. */
interface PersonalPromoCodeRepository {
    suspend fun getPromoCode(code: String): ResultData<PersonalPromoCode>

    /** Keeps the code the user opened last. */
    fun saveLastCode(code: String)
}
