/*
 * Turns a delivery state into one localized sentence for display. Each known state subtype picks
 * its own string resource. It fills that resource with the parts the state carries: the
 * free-delivery threshold text, the address, the delivery interval, or a disabled reason whose
 * code is itself resolved as a string resource.
 */
package app.checkout.delivery

import android.content.Context
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryInitialState
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryState
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryUnavailableByReason
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryWithAddress
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryWithAddressAndInterval
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryWithDisabledAddress
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.describeFreeFrom
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.describeInterval

fun DeliveryState.describe(context: Context): String {
    // Any DeliveryState subtype not listed here yields an empty string, so it shows no text.
    return when (this) {
        is DeliveryInitialState -> context.getString(StringRes.delivery_free_from_info, describeFreeFrom(freeFromInfo, context))
        is DeliveryWithAddress ->
            context.getString(StringRes.delivery_address_info, describeFreeFrom(freeFromInfo, context), address)
        is DeliveryWithDisabledAddress ->
            context.getString(
                StringRes.delivery_disabled_address_info,
                address,
                context.getString(disabledReason.code)
            )
        is DeliveryWithAddressAndInterval -> context.getString(
            StringRes.delivery_address_interval_info,
            describeFreeFrom(freeFromInfo, context),
            address,
            describeInterval(deliveryTime, context)
        )
        is DeliveryUnavailableByReason -> context.getString(StringRes.delivery_unavailable_info, context.getString(disabledReason.code))
        else -> ""
    }
}
