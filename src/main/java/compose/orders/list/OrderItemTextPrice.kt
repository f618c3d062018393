/*
 * Renders the price line of an order-history entry as styled text. TextPrice picks the path:
 * refunds get a grey bold price plus a clickable refund label, while other orders go to
 * CommonTextPrice, which chooses a builder by the payment type string. Card, BNPL and SBP payments
 * get a payment or cancel status suffix from textPriceForCardPaid. Cash, pickup and corporate bill
 * payments get a pickup or delivery suffix. Any other type shows the bold price alone.
 */
package compose.orders.list

import androidx.compose.runtime.Composable
import app.chat.pharmacist.ColorTokens
import app.order.repo.PaymentType
import app.orders.history.OrderHistoryRecord
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui.compose.noRippleClick
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

@Composable
fun TextPrice(item: OrderHistoryRecord, onRefundClick: () -> Unit) {
    val text = RublesFormat.formatRublesPlain(item.price)
    // Refunds get a clickable label; other orders show a price only in these statuses
    when {
        item.isRefund -> TextPriceForRefund(text = text, onRefundClick = onRefundClick)
        // Refund is checked first, so a refunded order in status R still shows the refund label
        // rather than the canceled text.
        item.isStatusR || item.isStatusH || item.isActiveStatus || item.isStatusF -> CommonTextPrice(item, text)
    }
}

@Composable
private fun CommonTextPrice(item: OrderHistoryRecord, text: String) {
    // A null or blank payment type becomes null, matches no constant and falls to the
    // bold-price-only branch.
    val pmt = item.paymentType?.takeIf { it.isNotBlank() }
    val annotated = when (pmt) {
        PaymentType.COURIER_CASH.value,
        PaymentType.PICKUP_PAYMENT.value,
        PaymentType.CORPORATE_BILL.value ->
            textPriceForNonCardPaid(text, item.isStatusR, item.deliveryType)
        PaymentType.CARD.value,
        PaymentType.BNPL.value,
        PaymentType.SBP.value ->
            textPriceForCardPaid(text, item)
        else -> buildAnnotatedString {
            withStyle(
                SpanStyle(fontWeight = FontWeight.Bold),
            ) { append(text) }
        }
    }
    Text(
        text = annotated,
        color = if (item.isStatusF) {
            ColorTokens.colorShadowDark
        } else {
            Color.Unspecified
        },
    )
}

@Composable
private fun TextPriceForRefund(text: String, onRefundClick: () -> Unit) {
    Text(buildAnnotatedString {
        withStyle(SpanStyle(color = ColorTokens.colorShadowDark, fontWeight = FontWeight.Bold)) {
            append(text)
        }
        // The separating space sits inside the secondary-colored span, so the whole label area
        // after the price, including the space, is styled as the link.
        withStyle(SpanStyle(color = ColorTokens.colorSecondary)) {
            append(" ")
            append(stringResource(StringRes.orderRefundLink))
        }
    }, modifier = Modifier.noRippleClick(onClick = onRefundClick))
}

@Composable
private fun textPriceForNotPaid(text: String): AnnotatedString {

    // The incoming text already ends with " – ", so the not-paid label follows the dash directly,
    // all in pink.
    val payingString = stringResource(StringRes.orderNotPaid)
    return buildAnnotatedString {
        withStyle(SpanStyle(color = ColorTokens.colorPinkLight, fontWeight = FontWeight.Bold)) {
            append(text)
        }
        withStyle(SpanStyle(ColorTokens.colorPinkLight)) {
            append(payingString)
        }
    }
}

@Composable
private fun textPriceForPartlyPaid(text: String): AnnotatedString {

    val waitingRefundString = stringResource(StringRes.orderPartlyPaid)
    return buildAnnotatedString {
        withStyle(SpanStyle(color = ColorTokens.colorPinkLight, fontWeight = FontWeight.Bold)) {
            append(text)
        }
        withStyle(SpanStyle(ColorTokens.colorPinkLight)) {
            append(waitingRefundString)
        }
    }
}

@Composable
private fun textPriceForCanceled(text: String, commonText: String): AnnotatedString {
    // The price prefix is drawn first in bold, then the status text, even though the parameter
    // order is reversed.
    return buildAnnotatedString {
        withStyle(SpanStyle(color = ColorTokens.colorShadowDark, fontWeight = FontWeight.Bold)) {
            append(commonText)
        }
        withStyle(SpanStyle(ColorTokens.colorShadowDark)) {
            append(text)
        }
    }
}

@Composable
private fun textPriceForFullPaid(item: OrderHistoryRecord, commonText: String): AnnotatedString {
    val text = if (item.isBnpl) stringResource(StringRes.orderPaidBnpl) else stringResource(StringRes.orderPaidInFull)
    return buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(commonText)
        }
        withStyle(SpanStyle(ColorTokens.colorShadowDark)) {
            append(text)
        }
    }
}

@Composable
private fun textPriceForCardPaid(text: String, item: OrderHistoryRecord): AnnotatedString {
    // For example, a formatted price X becomes "X – " and then "X – " followed by the paid-in-full
    // label.
    val commonText = "$text – "
    // Branch order decides overlaps: a canceled order never shows its payment state, and anything
    // neither fully paid nor pending is shown as partly paid.
    return when {
        item.isStatusR -> textPriceForCanceled(
            item.status?.description?.takeIf { it.isNotBlank() }
                ?: stringResource(StringRes.orderCanceled),
            commonText
        )

        item.isPaidInFull -> textPriceForFullPaid(item, commonText)

        item.isOnlinePaymentPending -> textPriceForNotPaid(commonText)

        else -> textPriceForPartlyPaid(commonText)
    }
}

@Composable
private fun textPriceForNonCardPaid(text: String, isStatusR: Boolean, deliveryType: String?): AnnotatedString {

    return buildAnnotatedString {
        // The outer grey span covers both parts, and only the price and dash are nested in bold.
        withStyle(SpanStyle(color = ColorTokens.colorShadowDark)) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(text + " – ")
            }
            when {
                isStatusR -> append(stringResource(StringRes.orderCanceled))
                // A null delivery type is passed as an empty string, and any value that
                // DeliveryType.from does not map to PICKUP shows the on-delivery label.
                DeliveryType.from(deliveryType.orEmpty()) == DeliveryType.PICKUP -> append(stringResource(StringRes.orderPaymentOnPickup))
                else -> append(stringResource(StringRes.orderPaymentOnDelivery))
            }
        }
    }
}
