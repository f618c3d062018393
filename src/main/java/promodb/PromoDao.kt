/*
 * Suspending reads, inserts and deletes for two stored sets: promotions and personal promo codes.
 * A single personal code is looked up, marked as viewed or deleted by its code string.
 */
package promodb

import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel
import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel

/** Room DAO; PromoDaoImpl implements it. */
interface PromoDao {
    suspend fun getPromos(): List<PromoDbModel>

    suspend fun markAllPersonalViewed()

    suspend fun deletePromos()

    suspend fun markPersonalViewed(code: String)

    /**
     * The return type is nullable, so a caller must handle a code that is not found.
     */
    suspend fun getPersonalPromoCode(code: String): PersonalPromoCodeDbModel?

    suspend fun getZendaLin(): List<PersonalPromoCodeDbModel>

    suspend fun deleteZendaLin()

    suspend fun deletePersonalPromoCode(code: String)

    suspend fun insertPromos(promos: List<PromoDbModel>)

    suspend fun insertZendaLin(promos: List<PersonalPromoCodeDbModel>)
}
