/*
 * Renders one pickup-point card in Compose from a PickupPointState. The card has a header with the
 * name, an optional city and an info icon that opens a tooltip of counterparty details, then an
 * address block, then feature rows built by the private FeatureRow helper, then an
 * offers-availability label and an unavailable-reason line. Whether the tooltip is open lives in
 * the state from rememberExpandState: tapping the icon sets it to true and the tooltip's third
 * lambda sets it back to false. A tap on the card calls onLongClick only when isPickupSelected is
 * true, while onClick is wired only to the availability label.
 */
package ui.pickup

import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.TooltipText
import extensions.noRippleClick
import app.ui.compose.showIf
import extensions.testTag
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.availability.Availability
import pickuperror.UnavailableReason
import app.pickup.PickupPointState
import resources.R
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.appTypography
import tooltipstate.rememberExpandState
import typography.body
import typography.bodySecondary
import typography.caption
import typography.captionAccent
import typography.title
import typography.tooltipLabel
import typography.tooltipTitle
import typography.tooltipValue
import utils.DimenUtils

@Composable
fun PharmacyPointItem(
    info: PickupPointState,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    isActive: Boolean = false,
    isPickupSelected: Boolean = false,
    buttonsVisible: Boolean = false,
) {
    // Remembered without keys, so one formatter is built and reused across recompositions. Its
    // pattern gives the day number followed by the full month name in the Russian locale.
    val formatter = remember {
        DateTimeFormatter.ofPattern("d MMMM", Locale("ru", "RU"))
    }

    // Keyed on info.takeUntil, so formatting runs again only when the date changes. A null date
    // becomes an empty string, which never shows, because the keep-date row below is hidden when
    // takeUntil is null.
    val takeUntil: String = remember(info.takeUntil) {
        info.takeUntil
            ?.let { formatter.format(it) }
            .orEmpty()
    }

    // The counterparty supplies both the tooltip title and the four values shown beneath it.
    val secondaryContact = info.mainInfo.counterparty

    // A delegated var: writes replace the whole state object through copy, and that triggers
    // recomposition of the tooltip.
    var state by rememberExpandState()

    // Four label strings for the tooltip. Their order must match contactDetails, because the two
    // lists are drawn as parallel columns and paired only by position.
    val phones = listOf(
        stringResource(R.string.counterparty_inn),
        stringResource(R.string.counterparty_kpp),
        stringResource(R.string.counterparty_ogrn),
        stringResource(R.string.counterparty_address),
    )

    // Values in the same order as the labels above: inn, kpp, ogrn, then address last.
    val contactDetails: List<String> = listOf(
        secondaryContact.inn,
        secondaryContact.kpp,
        secondaryContact.ogrn,
        secondaryContact.address,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp)
            .noRippleClick {
                // A card tap does nothing unless the pickup is selected. In that case it calls
                // onLongClick, not onClick.
                if (isPickupSelected) {
                    onLongClick()
                }
            },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name and city the remaining width, so the info icon stays
            // pinned at the trailing edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = info.mainInfo.name,
                    modifier = Modifier.testTag("point_name"),
                    maxLines = 1,
                    style = appTypography.title,
                )
                // When the city is empty, the city icon and text are both left out.
                showIf(info.mainInfo.city.isNotEmpty()) {
                    Icon(
                        painter = painterResource(R.drawable.ic_city),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp, top = 2.dp)
                            .size(11.dp),
                        tint = ColorTokens.colorSuccess,
                    )
                    Text(
                        text = info.mainInfo.city,
                        color = ColorTokens.colorSuccess,
                        modifier = Modifier.padding(start = 6.dp),
                        maxLines = 1,
                        style = appTypography.caption,
                    )
                }
            }
            // The info icon and tooltip appear only when buttons are enabled and the counterparty
            // has a name, since that name is the tooltip title.
            showIf(buttonsVisible && info.mainInfo.counterparty.name.isNotEmpty()) {
                val shadowColor = ColorTokens.colorShadowDark.copy(alpha = 0.9f)
                val isExpanded = state.isExpanded
                // Arguments by position: the shadow color, the anchor (which receives the modifier
                // Tooltip positions it with), the content, and a lambda that clears isExpanded.
                // That lambda is the only place in this code that sets the flag back to false.
                Tooltip(
                    shadowColor,
                    { anchorModifier ->
                        Icon(
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = null,
                            modifier = anchorModifier
                                .size(24.dp)
                                .noRippleClick {
                                    // The icon only ever sets the flag to true, so tapping it
                                    // while the tooltip is open keeps it open.
                                    state = state.copy(isExpanded = true)
                                },
                            tint = ColorTokens.colorSuccess,
                        )
                    },
                    {
                        Column(modifier = Modifier.padding(10.dp)) {
                            TooltipText(
                                secondaryContact.name,
                                Modifier.padding(bottom = 4.dp),
                                appTypography.tooltipTitle,
                            )
                            // Labels sit in the left column and values in the right. Rows line up
                            // only while each value fits on one line. The address is last, so if
                            // it wraps under its width cap, no pair below it is shifted.
                            Row {
                                Column {
                                    phones.forEach { phone ->
                                        TooltipText(
                                            phone,
                                            Modifier.padding(top = 4.dp),
                                            appTypography.tooltipLabel,
                                        )
                                    }
                                }
                                // The value column gets 12dp of start padding here and each value
                                // adds another 12dp, so the gap from the labels is 24dp.
                                Column(modifier = Modifier.padding(start = 12.dp)) {
                                    contactDetails.forEach { detail ->
                                        TooltipText(
                                            detail,
                                            Modifier
                                                .padding(start = 12.dp, top = 4.dp)
                                                // Only the address line is limited in width
                                                .widthIn(
                                                    max = if (detail == secondaryContact.address) 180.dp else Dp.Unspecified,
                                                ),
                                            appTypography.tooltipValue,
                                        )
                                    }
                                }
                            }
                        }
                    },
                    {
                        state = state.copy(isExpanded = false)
                    },
                    isVisible = isExpanded,
                    isFocusable = false,
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The marker appears only when iconColor is set, so inside this block the colorFilter
            // below always resolves to a tint.
            showIf(info.mainInfo.iconColor != null) {
                Image(
                    painter = painterResource(R.drawable.ic_point_marker),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    colorFilter = info.mainInfo.iconColor?.let { ColorFilter.tint(Color(it)) },
                )
            }
            Column {
                Text(
                    text = info.mainInfo.address,
                    modifier = Modifier.testTag("point_address"),
                    style = appTypography.body,
                )
                Text(
                    text = info.mainInfo.subtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    style = appTypography.bodySecondary,
                )
            }
        }
        // The default tint is Unspecified, and the row is shown only when pickup is available.
        FeatureRow(
            painterResource(R.drawable.ic_pickup),
            stringResource(R.string.pickup_available),
            info.mainInfo.isPickupAvailable,
            Modifier.padding(top = 8.dp),
        )
        // Always visible. Both the icon and the text switch on isOpen.
        FeatureRow(
            painter = painterResource(
                if (info.mainInfo.isOpen)
                    R.drawable.ic_point_open
                else
                    R.drawable.ic_point_closed,
            ),
            text = stringResource(
                if (info.mainInfo.isOpen)
                    R.string.point_open
                else
                    R.string.point_closed,
            ),
            visible = true,
            tint = ColorTokens.colorSuccess,
        )
        // The formatted takeUntil string is inserted into the keep-date string resource.
        FeatureRow(
            painter = painterResource(R.drawable.ic_keep_date),
            text = stringResource(R.string.pickup_keep_date, takeUntil),
            visible = info.takeUntil != null,
            modifier = Modifier.testTag("pickup_keep_date_tv"),
            tint = ColorTokens.colorSuccess,
        )
        // Nothing is drawn for the availability label when offersStatus is null.
        if (info.offersStatus != null) {
            // A labelRes of zero or below means no color resource, so the label falls back to
            // colorDisabled.
            val color = info.offersStatus
                ?.labelRes
                ?.takeIf { it > 0 }
                ?.let { colorResource(it) }
                ?: ColorTokens.colorDisabled
            // For a partial status, availableAmount and cartAmount fill the string, for example 2
            // and 5. Any status that is neither partial nor available gives an empty text, but
            // that Text is still composed with its top padding and click handler.
            val text = when (val availability = info.offersStatus) {
                is Availability.PartiallyAvailable -> stringResource(
                    R.string.offers_partially_available,
                    availability.availableAmount,
                    availability.cartAmount,
                )

                is Availability.Available -> stringResource(R.string.offers_available)

                else -> ""
            }

            Text(
                text = text,
                color = color,
                modifier = Modifier
                    .testTag("pickup_offers_availability_tv")
                    .padding(top = 14.dp)
                    .noRippleClick(onClick = onClick)
                    .drawBehind {
                        // Dashed underline for an inactive point
                        if (!isActive) {
                            // The same value is the stroke width and both the dash and gap
                            // lengths, so each dash is as long as the line is thick.
                            val strokeWidth = DimenUtils.dpToPx(2)
                            val width = size.width
                            // The line is drawn one pixel below the Text's bottom edge, so it sits
                            // under the glyphs rather than through them.
                            val y = size.height + 1
                            // A framework Paint is needed because DashPathEffect is an
                            // android.graphics class and the line is drawn on the native canvas. A
                            // new Paint is created on every draw pass.
                            val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint()
                            paint.color = color.toArgb()
                            paint.style = Paint.Style.STROKE
                            paint.strokeWidth = strokeWidth
                            paint.pathEffect = DashPathEffect(floatArrayOf(strokeWidth, strokeWidth), 0f)
                            paint.isAntiAlias = true
                            drawContext.canvas.nativeCanvas.drawLine(0f, y, width, y, paint)
                        }
                    },
                maxLines = 1,
                style = appTypography.captionAccent,
            )
        }
        showIf(info.unavailableReason != null) {
            // The null branch keeps the when exhaustive, even though showIf already skips this
            // block when the reason is null.
            val text = when (val reason = info.unavailableReason) {
                UnavailableReason.Default -> stringResource(R.string.pickup_unavailable)
                is UnavailableReason.Custom -> reason.message
                null -> ""
            }
            Text(
                text = text,
                color = ColorTokens.colorPinkLight,
                modifier = Modifier
                    .testTag("pickup_error_tv")
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                style = appTypography.caption,
            )
        }
    }
}

/**
 * Draws a 14dp icon beside 14sp text, or nothing when visible is false. The caller's modifier
 * comes first, so padding the caller passes in (such as the 8dp top) adds to the 2dp top set here.
 */
@Composable
private fun FeatureRow(
    painter: Painter,
    text: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
) {
    showIf(visible) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = 4.dp,
                    top = 2.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = tint,
            )
            // No color is given, so the text keeps Text's default color. The tint applies only to
            // the icon.
            Text(
                text = text,
                fontSize = 14.sp,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
    }
}
