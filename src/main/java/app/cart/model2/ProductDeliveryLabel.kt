/*
 * Draws a one-line delivery badge for a product. A single when over the status, together with the
 * showHint, isExpress and isPickup flags, picks a text and color, and a second when picks an
 * optional leading icon. When the text comes out null or blank, nothing is drawn; a fixed-height
 * spacer is drawn only if showEmptyPlaceholder is set. For DELIVERY_ON_DATE, formatDeliveryDate
 * turns the date into a Russian day phrase before it is placed into a string resource.
 */
package app.cart.model2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cart.delivery.DeliveryStatus
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorOrangeLight
import app.chat.pharmacist.colorPinkLight
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorShadowSoft
import app.chat.pharmacist.colorTransparentWhite
import app.resources2.R
import app.obmedor.toLocalDate
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Each flag affects only some statuses: showHint applies to the three day statuses and
 * DELIVERY_ON_DATE, isExpress to the ER pair and NOT_AVAILABLE, and isPickup to
 * PICKUP_ONLY_RECIPE.
 */
@Composable
fun ProductDeliveryLabel(
    deliveryStatus: DeliveryStatus,
    showHint: Boolean,
    deliveryDate: Date,
    modifier: Modifier = Modifier,
    isPickup: Boolean = true,
    isExpress: Boolean = false,
    showEmptyPlaceholder: Boolean = false
) {
    val context = LocalContext.current

    // The text is nullable because the else branch yields null. A color is chosen for every
    // status.
    val (text, color) = when (deliveryStatus) {
        DeliveryStatus.LONG_DELIVERY -> {
            // A date equal to the epoch, Date(0), shows the out-of-stock text instead of a date.
            val formatted = if (deliveryDate == Date(0))
                context.getString(R.string.OUT_OF_STOCK)
            else SimpleDateFormat("d MMMM", Locale("ru", "RU"))
                .format(deliveryDate).let {
                    String.format(context.getString(R.string.LONG_TIME_DELIVERY), it)
                }
            formatted to colorSecondary
        }

        // Both ER statuses share the same color and icon. isExpress chooses between the
        // not-available wording and the prescription-only wording.
        DeliveryStatus.DELIVERY_ER, DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY ->
            context.getString(
                if (isExpress) R.string.EXPRESS_RX_NOT_AVAILABLE
                else R.string.EXPRESS_RX_ONLY
            ) to colorShadowSoft

        DeliveryStatus.FAST_DELIVERY ->
            context.getString(R.string.EXPRESS_AVAILABLE) to colorTransparentWhite

        // When showHint is false, this status and the next three yield an empty string. The blank
        // check below then hides the badge.
        DeliveryStatus.DELIVERY_TOMORROW ->
            if (showHint) context.getString(R.string.TOMORROW)
                .let { it to colorTransparentWhite }
            else "" to colorTransparentWhite

        DeliveryStatus.DELIVERY_AFTER_TOMORROW ->
            if (showHint) context.getString(R.string.IN_TWO_DAYS)
                .let { it to colorTransparentWhite }
            else "" to colorTransparentWhite

        DeliveryStatus.DELIVERY_DAY ->
            if (showHint) context.getString(R.string.IN_TIME)
                .let { it to colorTransparentWhite }
            else "" to colorTransparentWhite

        DeliveryStatus.DELIVERY_ON_DATE ->
            if (showHint)
                // The phrase from formatDeliveryDate, such as "завтра" or "12 марта", fills the
                // EXACT_TIME_DELIVERY template.
                String.format(
                    context.getString(R.string.EXACT_TIME_DELIVERY),
                    formatDeliveryDate(deliveryDate.toLocalDate(), deliveryDate)
                ) to colorTransparentWhite
            else "" to colorTransparentWhite

        // This reuses the IN_TIME text from DELIVERY_DAY, but it is shown whether or not showHint
        // is set.
        DeliveryStatus.PICKUP_HOUR ->
            context.getString(R.string.IN_TIME) to colorTransparentWhite

        DeliveryStatus.PICKUP_ONLY ->
            context.getString(R.string.PICKUP_ONLY) to colorTransparentWhite

        DeliveryStatus.RECIPE_ONLY ->
            context.getString(R.string.RECEIPT_ONLY) to colorPinkLight

        DeliveryStatus.NOT_AVAILABLE ->
            context.getString(
                if (isExpress) R.string.EXPRESS_NOT_AVAILABLE
                else R.string.NO_PRODUCT
            ) to colorPinkLight

        DeliveryStatus.PICKUP_ONLY_ALCOHOL ->
            context.getString(R.string.PICKUP_ONLY_ALCO) to colorTransparentWhite

        // isPickup defaults to true, which gives the pickup-only wording. false gives the
        // in-an-hour wording.
        DeliveryStatus.PICKUP_ONLY_RECIPE ->
            if (isPickup) context.getString(R.string.RECEIPT_PICKUP_ONLY)
                .let { it to colorTransparentWhite }
            else context.getString(R.string.RECEIPT_PICKUP_IN_HOUR)
                .let { it to colorTransparentWhite }

        DeliveryStatus.PRE_ORDER ->
            context.getString(R.string.PRE_ORDER_DELIVERY) to colorOrangeLight

        else -> null to colorTransparentWhite
    }

    // Only four statuses get an icon; all the others show text alone.
    val icon = when (deliveryStatus) {
        DeliveryStatus.LONG_DELIVERY -> R.drawable.ic_pincode_yandex
        DeliveryStatus.DELIVERY_ER,
        DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY -> R.drawable.ic_ev_shadow
        DeliveryStatus.FAST_DELIVERY -> R.drawable.image_heart
        else -> null
    }

    // The early return skips the row and the icon. The optional 17dp spacer uses the caller's
    // modifier, so it keeps the same vertical slot.
    if (text.isNullOrBlank()) {
        if (showEmptyPlaceholder) Spacer(modifier = modifier.height(17.dp))
        return
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon has a null content description, so accessibility services treat it as
        // decorative.
        icon?.let { iconRes ->
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = 6.dp)
            )
        }
        // The text is centered on its own, while the row aligns Top. Long texts are cut to one
        // line with an ellipsis.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Typography.overlineStrong
        )
    }
}

/**
 * Compares the date with today's date from the system default clock and zone.
 */
private fun formatDeliveryDate(date: LocalDate, rawDate: Date): String {
    val now = LocalDate.now()
    // Suppose today is 10 March: 10 March gives "сегодня" and 11 March gives "завтра". Both 12
    // March and any past date fall through to the plain date form.
    return when {
        date.isEqual(now) -> "сегодня"
        date.isEqual(now.plusDays(1)) -> "завтра"
        else -> {
            // With the ru locale, "d MMMM" gives the month in its Russian form, so 12 March
            // becomes "12 марта".
            val formatter = DateTimeFormatter.ofPattern("d MMMM")
                .withLocale(Locale("ru", "RU"))
            date.format(formatter)
        }
    }
}
