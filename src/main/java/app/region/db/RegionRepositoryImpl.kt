/*
 * Passes region and address storage calls straight through to RegionDao. The only logic of its own
 * is in saving addresses. An address saved with id -1 counts as new and is stored under a negative
 * id one below the smallest negative id already stored. Any other address is inserted as given.
 */
package app.region.db

import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel

internal class RegionRepositoryImpl(
    private val regionDao: RegionDao,
) : RegionRepository {

    override fun getRegion(id: Int): RegionDbModel {
        return regionDao.getRegion(id)
    }

    override suspend fun getRegions(): List<RegionDbModel> {
        return regionDao.getRegions()
    }

    override suspend fun insertRegions(regions: List<RegionDbModel>) {
        regionDao.insertRegions(regions)
    }

    override suspend fun deleteAll() {
        regionDao.deleteAll()
    }

    override suspend fun getAddresses(): List<AddressDbModel> {
        return regionDao.getAddresses()
    }

    override fun getAddress(id: Int): AddressDbModel? {
        return regionDao.getAddress(id)
    }

    override suspend fun saveAddress(address: AddressDbModel) {
        // Адрес с идентификатором -1 получает новый свободный отрицательный идентификатор
        if (address.id == -1) {
            assignNewAddressId(address)
        } else {
            regionDao.insertAddress(address)
        }
    }

    /**
     * Saves one address at a time, so each -1 address reads the ids already given to earlier ones
     * in the list.
     */
    override suspend fun saveAddresses(addresses: List<AddressDbModel>) {
        addresses.forEach { saveAddress(it) }
    }

    override suspend fun insertAddresses(addresses: List<AddressDbModel>) {
        regionDao.insertAddresses(addresses)
    }

    override suspend fun updateAddress(address: AddressDbModel) {
        regionDao.updateAddress(address)
    }

    override fun clearAddresses() {
        regionDao.clearAddresses()
    }

    /**
     * Reads every stored address on each call to find the smallest negative id, then inserts the
     * copy one below it.
     */
    private suspend fun assignNewAddressId(address: AddressDbModel) {
        val addresses = regionDao.getAddresses()

        if (addresses.isEmpty()) {
            regionDao.insertAddress(address.copy(id = -2))
        } else {
            // Example: stored ids 5, -2 and -4 give a minimum of -4, so the new address gets -5.
            // With only positive ids, the fallback -1 yields -2, the same as for an empty table.
            val availableId = addresses
                .filter { it.id < 0 }
                .minByOrNull { it.id }
                ?.id ?: -1

            regionDao.insertAddress(address.copy(id = availableId - 1))
        }
    }
}
