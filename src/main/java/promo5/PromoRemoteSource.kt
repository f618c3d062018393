package promo5

import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel

/** The stored personal promo codes of the promo code database (PromocodeRepositoryImpl over the DAO). */
interface PromoRemoteSource {
    suspend fun getAll(): List<PersonalPromoCodeDbModel>

    suspend fun saveAll(codes: List<PersonalPromoCodeDbModel>)

    suspend fun getPromoByCode(code: String): PersonalPromoCodeDbModel?

    suspend fun deleteByCode(code: String)

    suspend fun deleteAll()

    suspend fun clearAll()
}
