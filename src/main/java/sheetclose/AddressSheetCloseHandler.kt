package sheetclose

import regiondb.RegionDao

/** Runs when the addresses sheet leaves the screen: clears the locally kept address rows, as the legacy sheet did on dismiss. */
class AddressSheetCloseHandler(private val regionDao: RegionDao) {
    suspend fun onClosed() {
        regionDao.deleteAllAddresses()
    }
}
