package database

import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel

/** The stored promotions of the promo code database (PromoRepositoryImpl2 reads and replaces them). */
interface PromocodeDbClient {
    suspend fun getAll(): List<PromoDbModel>

    suspend fun insertAll(promos: List<PromoDbModel>)

    suspend fun clear()
}
