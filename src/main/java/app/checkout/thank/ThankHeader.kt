/*
 * Renders the order-confirmation header card. It reads the order and its current ThankDataState
 * from ThankState, then picks a title, subtitle and status icon for that state and lays them out
 * centered in a rounded card. The title and subtitle both pass through buildAnnotatedByNumber,
 * which looks for the localized order-number text inside them and makes that span call
 * onOrderNumberClick. For a Success state, getDeliverySubtitle or getPickupSubtitle supplies the
 * subtitle depending on isDelivery, and the matching address is shown beneath it.
 */
package app.checkout.thank

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.checkout.thanks.ThankDataState
import app.checkout.thanks.ThankDeliveryData
import app.checkout.thanks.ThankPickupData
import app.checkout.thanks.ThankState
import app.format.DateFormatUtils
import app.price.addClickableAnnotationWithDefaults
import theme.cardBackgroundColor as cardBackground
import app.price.titleStyle
import app.resources2.StringRes
import app.obmedor.DateUtils2
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.VerticalSpacer
import app.ui.compose.VisibilityUtils
import checkout.payment.screen.ThankIcons
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun ThankHeader(
    state: ThankState,
    onOrderNumberClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val number = state.order.id
    val deliveryData = state.order.deliveryInfo
    val pickupData = state.order.pickupInfo
    val isDelivery = state.order.isDelivery

    // Only the Success and Processing titles embed the order number, so only they can get a
    // clickable span. Error and Failure titles take no argument, and Idle yields an empty string.
    val title = when (state.data) {
        is ThankDataState.Success -> stringResource(StringRes.thank_title_success, number)
        is ThankDataState.Processing -> stringResource(StringRes.thank_title_processing, number)
        is ThankDataState.Error -> stringResource(StringRes.thank_title_error)
        is ThankDataState.Failure -> stringResource(StringRes.thank_title_failure)
        is ThankDataState.Idle -> ""
    }

    // In Failure and Processing the number is passed into the subtitle, so the clickable span can
    // appear there. A subtitle of "" (Idle, or invalid dates on Success) still renders as an empty
    // Text.
    val description = when (state.data) {
        is ThankDataState.Success -> if (isDelivery) {
            getDeliverySubtitle(deliveryData)
        } else {
            getPickupSubtitle(pickupData)
        }

        is ThankDataState.Error -> stringResource(StringRes.thank_subtitle_error)
        is ThankDataState.Failure ->
            stringResource(StringRes.thank_subtitle_failure, number)

        is ThankDataState.Processing ->
            stringResource(StringRes.thank_subtitle_processing, number)

        is ThankDataState.Idle -> ""
    }

    // Idle gets no icon, while Error, Failure and any other non-matching state fall through to the
    // error icon.
    val countryIcon = when (state.data) {
        is ThankDataState.Success ->
            painterResource(ThankIcons.ic_success)

        is ThankDataState.Processing ->
            painterResource(ThankIcons.ic_processing)

        is ThankDataState.Idle -> null

        else -> painterResource(ThankIcons.ic_error)
    }

    // The address is chosen from the same isDelivery flag as the subtitle, so both describe the
    // same fulfilment mode.
    val address = if (isDelivery) deliveryData.address else pickupData.address
    val isSuccess = state.data is ThankDataState.Success

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = cardBackground),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null icon, the 12.dp spacer below still renders, leaving a gap above the
            // title.
            if (countryIcon != null) {
                Image(
                    painter = countryIcon,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp)
                )
            }

            VerticalSpacer(12.dp)

            Text(
                text = buildAnnotatedByNumber(title, number, onOrderNumberClick),
                textAlign = TextAlign.Center,
                style = Typography2.typography.titleStyle
            )

            // Success gets a wider gap before the subtitle than the other states.
            if (isSuccess) {
                VerticalSpacer(12.dp)
            } else {
                VerticalSpacer(8.dp)
            }

            Text(
                text = buildAnnotatedByNumber(description, number, onOrderNumberClick),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Typography2.typography.body1
            )

            // The address line appears only on success and is skipped when blank, so an empty or
            // whitespace-only address adds no row.
            if (isSuccess && address.isNotBlank()) {
                Text(
                    text = address,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Typography2.typography.body1
                )
            }

            VisibilityUtils.showIf(state.isError) { }
        }
    }
}

// Makes the order number inside the text clickable
@Composable
private fun buildAnnotatedByNumber(
    description: String,
    number: Int,
    onOrderNumberClick: () -> Unit
): AnnotatedString {
    // The number is formatted with the same resource that is searched for below, so a match only
    // happens when the template renders the order number in exactly this form.
    val numberText = stringResource(StringRes.thank_order_number, number)

    // The annotated string is rebuilt only when description changes.
    return remember(description) {
        buildAnnotatedString {
            append(description)
            // indexOf returns the first occurrence, so only the first copy of the number is
            // annotated. A result of -1 leaves the text plain.
            val startIndex = description.indexOf(numberText)
            if (startIndex >= 0) {
                addClickableAnnotationWithDefaults(
                    start = startIndex,
                    item = numberText,
                    tag = "order_detail",
                    onClick = onOrderNumberClick
                )
            }
        }
    }
}

/**
 * Builds the delivery subtitle from a time window. For example, a window starting at 14:00 and
 * ending at 16:00 yields a date text plus "14:00" and "16:00" inserted into the resource template.
 */
@Composable
private fun getDeliverySubtitle(data: ThankDeliveryData): String {
    val fromTime = data.fromDeliveryTime
    val toTime = data.toDeliveryTime

    // If either end of the window is invalid, the whole subtitle is empty rather than partly
    // filled.
    if (!DateUtils2.isValid(fromTime) || !DateUtils2.isValid(toTime)) {
        return ""
    }

    // Month names follow the Russian locale whatever the device locale is.
    val locale = Locale("ru", "RU")
    val headerFormatter = DateTimeFormatter.ofPattern("d MMMM", locale)
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", locale)

    // The result of formatTodayTomorrowOrDate is used when it is non-empty. An empty result falls
    // back to the "d MMMM" date, trimmed.
    var dateText: CharSequence = DateFormatUtils.formatTodayTomorrowOrDate(fromTime)
    if (dateText.isEmpty()) {
        dateText = headerFormatter.format(fromTime).trim()
    }

    // Both ends use 24-hour "HH:mm", so 9:05 becomes "09:05".
    val fromTimeFormatted = timeFormatter.format(fromTime)
    val toTimeFormatted = timeFormatter.format(toTime)

    return stringResource(
        StringRes.thank_delivery_subtitle,
        dateText,
        fromTimeFormatted,
        toTimeFormatted
    )
}

@Composable
private fun getPickupSubtitle(data: ThankPickupData): String {
    // A partner pickup returns a fixed text before any date check, so an invalid date does not
    // blank it.
    if (data.isPartner) {

        return stringResource(StringRes.thank_pickup_partner)
    }

    val pickupDate = data.pickupDate
    if (!DateUtils2.isValid(pickupDate)) {
        return ""
    }

    val locale = Locale("ru", "RU")
    val dateFormatter = DateTimeFormatter.ofPattern("d MMMM", locale)
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", locale)

    // Uses the same fallback as the delivery subtitle: the relative wording when available,
    // otherwise the day-and-month date.
    var dateText: CharSequence = DateFormatUtils.formatTodayTomorrowOrDate(pickupDate)
    if (dateText.isEmpty()) {
        dateText = dateFormatter.format(pickupDate).trim()
    }

    // Pickup shows a single time, taken from pickupDate itself.
    val formattedTime = timeFormatter.format(pickupDate)

    return stringResource(
        StringRes.thank_pickup_subtitle,
        dateText,
        formattedTime
    )
}
