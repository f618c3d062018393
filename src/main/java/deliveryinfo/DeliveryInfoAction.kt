package deliveryinfo

import app.region.Region
import app.user.model.SavedAddress

/** What the delivery-info sheet asks of its model. */
sealed interface DeliveryInfoAction {
    /** The address text and the region the sheet was opened for. */
    data class Details(val address: String, val region: Region) : DeliveryInfoAction

    /** A saved address: its delivery options are loaded. */
    data class Loaded(val address: SavedAddress) : DeliveryInfoAction

    /** An address that could not be saved: it is shown without delivery options. */
    data class Failed(val address: SavedAddress) : DeliveryInfoAction

    data object Edit : DeliveryInfoAction
    data object ChangeAddress : DeliveryInfoAction
    data object Confirm : DeliveryInfoAction
}
