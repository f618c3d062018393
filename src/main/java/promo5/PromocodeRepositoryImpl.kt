package promo5

import promodb.PromoDao
import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel

/**
 * Implements the remote-source interface by delegating every call to a PromoDao, so results
 * and failures come straight from it.
 */
class PromocodeRepositoryImpl(
    private val promocodeDao: PromoDao
) : PromoRemoteSource {
    override suspend fun getAll() = promocodeDao.getZendaLin()

    override suspend fun saveAll(codes: List<PersonalPromoCodeDbModel>) = promocodeDao.insertZendaLin(codes)

    override suspend fun getPromoByCode(code: String) = promocodeDao.getPersonalPromoCode(code)

    override suspend fun deleteByCode(code: String) = promocodeDao.deletePersonalPromoCode(code)

    override suspend fun deleteAll() = promocodeDao.deleteZendaLin()

    override suspend fun clearAll() = promocodeDao.deleteZendaLin()

}
