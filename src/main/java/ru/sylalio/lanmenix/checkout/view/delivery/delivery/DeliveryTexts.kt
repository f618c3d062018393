/*
 * Turns free-delivery info and delivery slots into display strings from Android resources. Null
 * input, or a variant with nothing to show, gives an empty string.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.content.Context
import app.format.DateFormatUtils
import resources.R
import java.util.Locale

internal fun describeFreeFrom(freeFromInfo: FreeFromInfo?, context: Context): String {
    return if (freeFromInfo is FreeFromInfo.NoFreeFrom || freeFromInfo === null) {
        ""
    } else if (freeFromInfo is FreeFromInfo.FreeAlways) {
        context.getString(
            R.string.delivery_free_from
        )
    } else if (freeFromInfo is FreeFromInfo.FreeFromText) {
        context.getString(
            R.string.delivery_sum_from,
            freeFromInfo.freeFromValue.toInt().toString()
        )
    } else {
        // Every variant not matched above is cast to PriceInfo. Of the four FreeFromInfo
        // subclasses, only PriceInfo reaches this branch.
        context.getString(
            R.string.delivery_sum_from_rub,
            (freeFromInfo as FreeFromInfo.PriceInfo).price.toInt().toString()
        )
    }
}

internal fun describeInterval(slot: DeliverySlot?, context: Context): String {
    // DefaultSlot falls through to the final branch and also gives no text.
    return if (slot == DeliverySlot.HiddenSlot || slot == DeliverySlot.NotChosenSlot || slot === null) {
        ""
    } else if (slot is DeliverySlot.FastDeliveryInterval) {
        // A paid price shows only when the truncated price is nonzero and the slot isn't free;
        // price 0.5 truncates to 0, giving the free text.
        if (slot.interval.price.toInt() != 0 && !slot.isFreeDelivery) {
            context.getString(
                R.string.delivery_select_price, slot.interval.price.toInt()
                    .toString()
            )
        } else {
            context.getString(R.string.delivery_select_from_now_free_delivery)
        }
    } else if (slot is DeliverySlot.DeliveryInterval) {
        // Дата с заглавной буквы и время интервала
        val deliveryDate =
            DateFormatUtils.formatTodayTomorrowOrDate(slot.interval.from)
        // Capitalizes the date's first letter in the default locale, then appends the time range.
        deliveryDate.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } +
                ", " +
                slot.interval.formatTimeRange()
    } else {
        ""
    }
}
