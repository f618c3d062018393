package repository

import android.location.Location
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.model.nativeclasses.PopupMessage

/** The address of the fast delivery. */
interface FastDeliveryRepository {
    fun updateAddress(address: SavedAddress)

    /** The address saved for delivery, or null when none was chosen. */
    fun getSavedAddress(): SavedAddress?
}

/** The geocoder behind the address map. */
interface GeocodingRepository

/** The device's location. */
interface LocationManager {
    suspend fun getCurrentLocation(): Location?
}

/** The popup messages shown over the screens. */
interface MessagesRepository {
    fun showMessage(message: PopupMessage)
}

/** The server's regions, as the address map names their store. */
typealias RegionsRepository = regions.data.RegionRepository
