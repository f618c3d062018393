package rr

import android.location.Location
import ru.sylalio.lanmenix.core.data.model.location.LocationAccuracy
import ru.sylalio.lanmenix.core.model.nativeclasses.PopupMessage

/** The catalogue's cached data (the city list clears it when it pauses). */
interface CatalogueRepo {
    fun clear()

    /** The EANs the user asked to be told about when they are back in stock (the legacy product card). */
    fun isNotifySubscribed(ean: String): Boolean
    fun saveNotifyEan(ean: String)
    fun removeNotifyEan(ean: String)

    /** Tells the server to notify (or stop notifying) the user when the offer is available. */
    suspend fun sendNotifyOfferAvailability(ean: String, isNotify: Boolean)
}

/** The cart's cached data. */
interface CartRepository {
    fun clear()
}

/** The popup messages shown over the screens. */
interface MessagesRepo {
    fun addMessage(message: PopupMessage)
}

/** The device's location: permission, switch and one fix. */
interface LocationManager {
    fun hasPermission(): Boolean
    fun isEnabled(): Boolean
    suspend fun getLocation(accuracy: LocationAccuracy): Location?
    fun clear()
}
