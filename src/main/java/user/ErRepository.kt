package user

import app.user.model.SavedAddress

/** Where items on an electronic prescription may be delivered: the address's own e-prescription delivery flag. */
class ErRepository {
    fun isAddressAllowed(address: SavedAddress): Boolean = address.erMoDeliveryEnabled
}
