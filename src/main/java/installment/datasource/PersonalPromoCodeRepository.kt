package installment.datasource

import app.promo2.PersonalPromoCode
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/** The user's personal promo codes: loaded from the server, kept in the promo code database (PromoRepositoryImpl). */
interface PersonalPromoCodeRepository {
    suspend fun fetchPromoCodes(forceUpdate: Boolean): ResultData<List<PersonalPromoCode>>

    suspend fun getPromoCode(code: String): ResultData<PersonalPromoCode>

    suspend fun upsertPromoCode(code: String)

    suspend fun markAsUsed(code: String)

    suspend fun getAllPromoCodes(): List<PersonalPromoCode>

    suspend fun clearPromoCodes()
}
