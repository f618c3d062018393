/*
 * Renders one order-history entry as a clickable card from an OrderHistoryRecord: a status line
 * colored by the order's state, an optional order code and rating bar, a title with the order
 * number, a date line whose content depends on status and delivery type, the price, a strip of
 * product photos and up to three payment buttons above an optional divider. The composable holds
 * no state of its own; every user action leaves through one of the callback parameters, and the
 * caller decides which optional parts appear through showPayButtons, showRating and hideDivider.
 * The photo strip is filled by addPhotos inside a LazyRow.
 */
package compose.orders.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.format.DateFormatUtils
import app.image.ImageLoader2
import app.orders.history.OrderHistoryRecord
import app.order.ui.GetOrderCodeText as OrderCodeText
import app.order.ui.OrderRatingBar
import resources.R
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import app.chat.pharmacist.textStyles as appFontFamily
import app.chat.pharmacist.appTypography
import app.chat.pharmacist.colorWhite as colorBackground
import app.chat.pharmacist.colorIconTint as colorIconSecondary
import app.chat.pharmacist.colorOutline
import app.chat.pharmacist.colorPrimary
import app.chat.pharmacist.colorError as colorStatusCanceled
import app.chat.pharmacist.colorTextPrimary as colorStatusDefault
import app.chat.pharmacist.colorWarning as colorStatusWarning
import app.chat.pharmacist.colorTextSecondary
import app.obmedor.DateUtils2
import app.ui.compose.noRippleClick

@Composable
fun OrderItem(
    item: OrderHistoryRecord,
    imageLoaderCompose: ImageLoader2,
    showPayButtons: Boolean,
    hideDivider: Boolean,
    showRating: Boolean,
    onRefundClick: () -> Unit,
    onOfferClick: (String) -> Unit,
    onRatingBarClick: (Int) -> Unit,
    onOrderClick: () -> Unit,
    onPayOnlineClick: () -> Unit,
    payWithCash: () -> Unit,
    installmentPay: () -> Unit,
) {
    // Padding comes before noRippleClick in the chain, so the click area covers the content inside
    // the 16dp padding, and a tap anywhere there calls onOrderClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .noRippleClick(onClick = onOrderClick)
    ) {
        Row {
            Column {
                // Branches are tried in order, so isStatusR wins over everything else. The
                // remaining cases are: active without required payment, or isStatusF, gets
                // colorTextSecondary; an order that is neither isStatusF nor active gets
                // colorStatusDefault.
                val statusColor = when {
                    item.isStatusR -> colorStatusCanceled
                    // && binds tighter than ||, so this reads (isActiveStatus &&
                    // isPaymentRequired()) || isStatusH; an isStatusH order gets the warning color
                    // even when not active.
                    item.isActiveStatus && item.isPaymentRequired() || item.isStatusH -> colorStatusWarning
                    !item.isStatusF && !item.isActiveStatus -> colorStatusDefault
                    else -> colorTextSecondary
                }
                Row {
                    // weight(1f) lets the status text take the remaining width, which pushes the
                    // chevron icon to the end of the row.
                    Text(
                        text = item.getFormattedStatusText(),
                        modifier = Modifier.weight(1f),
                        color = statusColor,
                        style = appTypography.subtitle1,
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorIconSecondary,
                    )
                }
                // The order code line appears only when codeGetOrder is non-null.
                item.codeGetOrder?.let {
                    OrderCodeText(it)
                }

                // Both the caller flag and the record's own feedback check must hold for the
                // rating bar to show; the selected value goes straight to onRatingBarClick.
                if (showRating && item.shouldShowFeedbackPrompt()) {
                    OrderRatingBar(
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        onRatingBarClick,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))

                // Any deliveryType other than the PICKUP value is treated as delivery. The title
                // is the localized prefix plus " №" and orderId, with the separator and a
                // day-month date appended only when that date exists; for pickup the date is
                // pickupDate, for delivery it is the start of the delivery interval.
                val recipient = when (item.deliveryType) {
                    DeliveryType.PICKUP.value -> {
                        var text = stringResource(R.string.pickup_order) + " №" + item.orderId
                        item.pickup?.pickupDate?.let {
                            text += " от " + DateFormatUtils.formatRussianDayMonth(it)
                        }
                        text
                    }

                    else -> {
                        var text = stringResource(R.string.delivery_order) + " №" + item.orderId
                        item.delivery?.interval?.from?.let {
                            text += " от " + DateFormatUtils.formatRussianDayMonth(it)
                        }
                        text
                    }
                }

                Text(
                    text = recipient,
                    color = colorTextSecondary,
                    fontSize = 14.sp,
                    fontFamily = appFontFamily,
                    lineHeight = 18.sp,
                )

                Spacer(modifier = Modifier.height(4.dp))

                // The date line is picked by status, checked in the order isStatusH, isStatusF,
                // isStatusR, then everything else.
                if (item.isStatusH) {
                    // A pickupDate equal to DateUtils2.maxDateTime is treated as no date.
                    val pickupDate = item.pickup?.pickupDate?.takeIf { it != DateUtils2.maxDateTime }
                    val pickupPoint = item.fullPickupPoint
                    // Last day the order is kept at the pickup point
                    val storageUntil = if (pickupPoint != null && pickupDate != null) {
                        // Storage end is the pickup date moved forward by the point's shelfLife in
                        // days, e.g. pickup on the 10th with shelfLife 3 gives the 13th.
                        pickupDate.plusDays(pickupPoint.shelfLife)
                    } else {
                        null
                    }
                    // Only storageUntil is printed, formatted as a dotted date, and only when both
                    // it and the pickup date pass DateUtils2.isValid.
                    if (DateUtils2.isValid(pickupDate) && DateUtils2.isValid(storageUntil)) {
                        Text(
                            text = String.format(
                                stringResource(R.string.storage_until),
                                DateFormatUtils.formatDotDate(storageUntil!!.toLocalDate()),
                            ),
                            color = colorTextSecondary,
                        )
                    }
                } else if (item.isStatusF) {
                    // For isStatusF orders only the date is shown, with no time: the pickup date
                    // for pickup orders, otherwise the start of the delivery interval.
                    if (item.deliveryType == DeliveryType.PICKUP.value) {
                        val pickupDate = item.pickup?.pickupDate?.takeIf { it != DateUtils2.maxDateTime }
                        if (pickupDate != null && pickupDate != DateUtils2.maxDateTime) {
                            pickupDate.takeIf { it != DateUtils2.maxDateTime }?.let {
                                Text(
                                    text = DateFormatUtils.formatDotDate(it.toLocalDate()),
                                    color = colorTextSecondary,
                                )
                            }
                        }
                    } else {
                        val deliveryDate = item.delivery?.interval?.from
                        // The interval start is skipped when it is missing or equals
                        // DateUtils2.maxDateTime.
                        if (deliveryDate != null && deliveryDate != DateUtils2.maxDateTime) {
                            Text(
                                text = DateFormatUtils.formatDotDate(deliveryDate.toLocalDate()),
                                color = colorTextSecondary,
                            )
                        }
                    }
                } else if (item.isStatusR) {
                    // Canceled orders show no date
                } else {
                    val deliveryFrom = item.delivery?.interval?.from
                    val deliveryTo = item.delivery?.interval?.to
                    val pickupDate = item.pickup?.pickupDate?.takeIf { it != DateUtils2.maxDateTime }
                    // Pickup orders fill R.string.pickup_date with the dotted date and the
                    // hour-minute of the same pickupDate value.
                    if (item.deliveryType == DeliveryType.PICKUP.value) {
                        pickupDate?.takeIf { it != DateUtils2.maxDateTime }?.let {
                            Text(
                                text = String.format(
                                    stringResource(R.string.pickup_date),
                                    DateFormatUtils.formatDotDate(it.toLocalDate()),
                                    DateFormatUtils.formatHourMinute(it),
                                ),
                                color = colorTextSecondary,
                            )
                        }
                    } else {
                        // Both ends must be present and neither may equal maxDateTime. The day
                        // comes from the start only, and the two times come from the start and the
                        // end, e.g. an interval from 10:00 to 14:00 on one day is printed as that
                        // day's date plus both times.
                        val hasInterval = deliveryFrom != null && deliveryTo != null
                        val isIntervalSet = deliveryFrom != DateUtils2.maxDateTime && deliveryTo != DateUtils2.maxDateTime
                        if (hasInterval && isIntervalSet) {
                            Text(
                                text = String.format(
                                    stringResource(R.string.delivery_interval),
                                    DateFormatUtils.formatDotDate(deliveryFrom!!.toLocalDate()),
                                    DateFormatUtils.formatHourMinute(deliveryFrom),
                                    DateFormatUtils.formatHourMinute(deliveryTo!!),
                                ),
                            )
                        }
                    }
                }

                // TextPrice receives the refund callback, so any refund action it offers reports
                // through onRefundClick.
                TextPrice(item, onRefundClick)

                // The contactless note needs the DELIVERY type value and contactless == true; a
                // null delivery makes the comparison false, so nothing is shown.
                if (item.deliveryType == DeliveryType.DELIVERY.value && item.delivery?.contactless == true) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.contactless_delivery),
                        color = colorTextSecondary,
                    )
                }

                // This checks the unfiltered item list, while addPhotos drops items without a
                // picture, so if no item has a picture the spacer and an empty row are still
                // added.
                if (item.orderItems.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    LazyRow {
                        addPhotos(
                            item = item,
                            imageLoaderCompose = imageLoaderCompose,
                            onPhotoClick = onOfferClick,
                        )
                    }
                }

                // The 24dp gap is always present, whether or not any payment button follows.
                Spacer(modifier = Modifier.height(24.dp))

                val canPayOnline = showPayButtons && item.isPaymentRequired()
                if (item.isActiveStatus && canPayOnline) {
                    Button(
                        onClick = { onPayOnlineClick() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp,
                        ),
                        shape = RoundedCornerShape(100.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorPrimary),
                    ) {
                        Text(text = stringResource(R.string.pay_online))
                    }
                }
                // The installment button does not check isPaymentRequired(); it depends only on
                // active status, isBnpl and showPayButtons. It is outlined on the background color
                // to set it apart from the filled online button.
                if (item.isActiveStatus && item.isBnpl && showPayButtons) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(
                        onClick = { installmentPay() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp,
                        ),
                        shape = RoundedCornerShape(100.dp),
                        border = BorderStroke(1.dp, colorPrimary),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorBackground),
                    ) {
                        Text(text = stringResource(R.string.pay_installment))
                    }
                }
                // The cash button ignores showPayButtons: it shows for any active order that
                // requires payment unless isOnlinePaymentOnly is set. Like the installment button,
                // it adds its own 8dp spacer above itself.
                if (item.isActiveStatus && item.isPaymentRequired() && !item.isOnlinePaymentOnly) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(
                        onClick = { payWithCash() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp,
                        ),
                        shape = RoundedCornerShape(100.dp),
                        border = BorderStroke(1.dp, colorPrimary),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorBackground),
                    ) {
                        Text(text = stringResource(R.string.pay_with_cash))
                    }
                }

                // The divider is drawn unless the caller sets hideDivider, with 16dp padding on
                // every side.
                if (hideDivider.not()) {
                    TabRowDefaults.Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                        thickness = 1.dp,
                        color = colorOutline,
                    )
                }
            }
        }
    }
}

/**
 * Adds one 88dp bordered tile per order item that has a non-empty picture to the enclosing
 * LazyRow. A tap on a tile passes that item's id, as a string, to onPhotoClick; the caller wires
 * this to onOfferClick. Each picture goes through imageLoaderCompose with a product placeholder,
 * and tiles are separated by 8dp spacers.
 */
private fun LazyListScope.addPhotos(
    item: OrderHistoryRecord,
    onPhotoClick: (String) -> Unit,
    imageLoaderCompose: ImageLoader2,
) {
    // Indexes below refer to this filtered list, so the spacer count matches the tiles actually
    // drawn.
    val photoItems = item.orderItems.filter { it.picture.isNotEmpty() }
    itemsIndexed(photoItems) { index, photoItem ->
        Box(
            modifier = Modifier
                .size(88.dp)
                .border(1.dp, colorOutline, RoundedCornerShape(8.dp))
                .noRippleClick(onClick = {
                    onPhotoClick(
                        photoItem.id.toString()
                    )
                })
        ) {
            // The image fills the tile width inside 8dp padding and is cropped to fit.
            AsyncImage(
                model = imageLoaderCompose.load(photoItem.picture) {
                    placeholder(R.drawable.ic_product_placeholder)
                },
                contentDescription = stringResource(R.string.order_item_photo),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                contentScale = ContentScale.Crop,
            )
        }
        // A spacer follows every tile but the last, e.g. three photos get spacers after indexes 0
        // and 1 only; spacers sit inside each lazy item rather than as separate items.
        if (index < photoItems.size - 1) {
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}
