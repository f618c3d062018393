package promo5

/**
 * Implements the remote-source interface by delegating every call to a PromoRepository, so results
 * and failures come straight from it.
 */
class PromocodeRepositoryImpl(
    private val promocodeDao: PromoRepository
) : PromoRemoteSource {
    override suspend fun getAllPromocodes() = promocodeDao.getAllPromocodes()

    override suspend fun activatePromocode() = promocodeDao.activatePromocode()

    override suspend fun deactivatePromocode() = promocodeDao.deactivatePromocode()

    override suspend fun savePromocode(promocode: String) = promocodeDao.savePromocode(promocode)

    override suspend fun getActivePromocodes() = promocodeDao.getActivePromocodes()

    override suspend fun deleteExpiredPromocodes() = promocodeDao.deleteExpiredPromocodes()

    override suspend fun findPromocodeByCode(code: String) = promocodeDao.findPromocodeByCode(code)

    override suspend fun insertPromocodes(list: List<DbPromocode>) = promocodeDao.insertPromocodes(list)

    override suspend fun updatePromocodes(list: List<DbPromocode>) = promocodeDao.updatePromocodes(list)

}
