/*
 * Answers pharmacy preference queries. It treats an address as Moscow only when both its region id
 * and its city name match. It syncs preferences only when the client reports them unsynced, and it
 * resets them on request.
 */
package app.pelsara

import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.core.model.constants.SpecificRegion as CityCode
import app.user.model.SavedAddress
import cart.network.CartApi2
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy

class SberAvailabilityChecker(
    private val networkClient: CartApi2,
    private val prefsClient: PreferencesClient,
    private val mapperStrategy: MapperStrategy
) : PharmacyPreferences {
    override fun isMoscowAddress(address: SavedAddress): Boolean {
        val region = CityCode.MOSCOW
        // Both checks must pass. An address with the Moscow region id but a differently spelled
        // city name yields false.
        return address.regionId == region.id && address.addressCity == region.regionName
    }

    override fun ensureSynced() {
        if (!prefsClient.isSynced()) {
            prefsClient.sync()
        }
    }

    override fun clearSynced() {
        prefsClient.reset()
    }
}
