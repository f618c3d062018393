package installment.datasource

import app.promo2.PersonalPromoCode
import kotlinx.coroutines.runBlocking
import promocodemappers.toZendaLin
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success

/**
 * The user's personal promo codes: loaded from the server, kept in the promo code database (PromoRepositoryImpl).
 * The fragment-era promo code lists read it under repositories.PersonalPromoCodeRepository's names.
 */
interface PersonalPromoCodeRepository : repositories.PersonalPromoCodeRepository {
    suspend fun fetchPromoCodes(forceUpdate: Boolean): ResultData<List<PersonalPromoCode>>

    suspend fun getPromoCode(code: String): ResultData<PersonalPromoCode>

    suspend fun upsertPromoCode(code: String)

    suspend fun markAsUsed(code: String)

    suspend fun getAllPromoCodes(): List<PersonalPromoCode>

    suspend fun clearPromoCodes()

    override suspend fun getPromoCodes(force: Boolean) =
        when (val data = fetchPromoCodes(force)) {
            is Success -> Success(data.value.map { it.toZendaLin() })
            else -> data as ResultData<Nothing>
        }

    /** The codes the last load kept in the database. */
    override fun getCachedPromoCodes() = runBlocking { getAllPromoCodes() }.map { it.toZendaLin() }

    /** The codes live in the database, which the next load replaces: nothing is held in memory to drop. */
    override fun reset() = Unit
}
