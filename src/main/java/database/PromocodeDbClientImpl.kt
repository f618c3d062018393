/*
 * Implements PromocodeDbClient by passing each call straight to PromoDao, one DAO call per method,
 * with nothing added.
 */
package database

import promodb.PromoDao
import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel

/** PromocodeDbClient over the promo code database's DAO. */
class PromocodeDbClientImpl(private val dao: PromoDao) : PromocodeDbClient {
    override suspend fun getAll(): List<PromoDbModel> = dao.getPromos()

    override suspend fun insertAll(promos: List<PromoDbModel>) = dao.insertPromos(promos)

    override suspend fun clear() = dao.deletePromos()
}
