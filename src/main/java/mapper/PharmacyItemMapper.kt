package mapper

import app.pickup4.TakeAwayText
import app.ui.getAppContext
import app.ui.getAppString
import components.PharmacyItemUiModel
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.R
import java.util.Locale

/**
 * A row of the pickup-point list: the point's name, address, hours and distance ([distanceKm], when the user's place is
 * known); with the cart's stock ([withStock]) how much of the cart the pharmacy has and when the order can be taken,
 * which is offered ([isSelectionMode]) only where the pharmacy has the products.
 */
fun mapToPharmacyItem(
    point: PickupPoint,
    isSelectionMode: Boolean,
    info: PickupInfo?,
    distanceKm: Double?,
    withStock: Boolean,
): PharmacyItemUiModel {
    val available = info != null && !info.isUnavailablePharm
    val stock = when {
        !withStock || info == null -> ""
        !available -> getAppString(R.string.pickup_item_unavailable)
        else -> getAppContext().getString(R.string.pickup_item_stock, info.available.size, info.available.size + info.unavailable.size)
    }
    return PharmacyItemUiModel(
        id = point.id,
        name = point.name,
        address = point.address,
        schedule = point.timeSchedule,
        distance = distanceKm?.let { String.format(Locale.US, "%.1f km", it) }.orEmpty(),
        stock = stock,
        isAvailable = available,
        isTakeAwayVisible = isSelectionMode && available,
        takeAwayText = info?.pickupDate?.let { TakeAwayText.DateDefault(it) } ?: TakeAwayText.NotSet,
    )
}
