package deliverydescription

import android.content.Context
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryAddress
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryState
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.describeFreeFrom
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.describeInterval

/** What a screen reader says for the courier block: the address, the interval and the delivery price, those present. */
fun DeliveryState.describe(context: Context): String = listOfNotNull(
    (addressInfo as? DeliveryAddress.DeliveryAddressFilled)?.address,
    describeInterval(deliveryTime, context),
    describeFreeFrom(freeFromInfo, context),
).filter { it.isNotBlank() }.joinToString(", ")
