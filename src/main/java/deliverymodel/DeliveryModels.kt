package deliverymodel

import android.content.Context
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.AddressState
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryTextFormatter
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewState

/** An informer the courier block can show. */
enum class Informer { ER_ONLY_IN_MOSCOW }

object DeliveryDescriptions {
    /** What a screen reader says for the courier block: its address and interval. */
    fun describe(data: DeliveryViewState, context: Context): String = listOfNotNull(
        (data.address as? AddressState.Enabled)?.text ?: (data.address as? AddressState.Disabled)?.text,
        DeliveryTextFormatter.formatInterval(data.interval, context).takeIf { it.isNotEmpty() },
    ).joinToString(", ")
}
