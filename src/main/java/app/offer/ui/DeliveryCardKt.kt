/*
 * Renders a bordered card that lists delivery options. DeliveryCard sorts the given DeliveryType2
 * values by code and maps each subtype to an OptionRow with its own icon, title and optional
 * styled subtitle. OptionRow puts a 40dp icon beside a text block. It sends ErDelivery to ErTitle,
 * which adds a trailing icon after the title, and every other type to Title. The composables keep
 * no state of their own, and a selection leaves this code only through the onTypeSelected
 * callback.
 */
package app.offer.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.offer.details.DeliveryType2
import app.offer.format.DateFormatter
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.obmedor.toLocalDate
import app.ui.compose.noRippleClick
import coil.compose.AsyncImage

/**
 * Draws one row per entry in deliveryTypes inside a 1dp border with 16dp rounded corners and 16dp
 * padding. An empty list leaves only the empty bordered box. onTypeSelected defaults to a no-op.
 */
@Composable
fun DeliveryCard(
    deliveryTypes: List<DeliveryType2>,
    modifier: Modifier = Modifier,
    onTypeSelected: (DeliveryType2) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, ColorTokens.colorInfo, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // sortedWith returns a new list and is a stable sort, so types with equal codes keep their
        // input order, and deliveryTypes itself stays in caller order.
        deliveryTypes
            // Ordered by each type's code
            .sortedWith(
                compareBy { type ->
                    when (type) {
                        // This when is the selector's value, so it must cover every DeliveryType2
                        // subtype to compile. A new subtype needs a branch here as well as in the
                        // rendering when below.
                        DeliveryType2.CourierDelivery -> type.code
                        DeliveryType2.ExpressDelivery -> type.code
                        DeliveryType2.StandardDelivery -> type.code
                        is DeliveryType2.DeliveryPreorder -> type.code
                        is DeliveryType2.ErDelivery -> type.code
                        is DeliveryType2.Pickup -> type.code
                        is DeliveryType2.PickupPreorder -> type.code
                    }
                }
            )
            .forEachIndexed { index, type ->
                when (type) {
                    is DeliveryType2.CourierDelivery -> {
                        // Only the Pickup row passes onSelect. This row and the other types keep
                        // OptionRow's empty default, so tapping them calls nothing.
                        OptionRow(
                            option = type,
                            iconResId = DrawableIds.deliveryIcon,
                            titleText = buildAnnotatedString { append(stringResource(StringRes.courierTitle)) }
                        )
                    }

                    is DeliveryType2.Pickup -> {
                        OptionRow(
                            option = type,
                            iconResId = DrawableIds.pickupIcon,
                            titleText = buildAnnotatedString { append(stringResource(StringRes.pickupTitle)) },
                            subtitleText = buildAnnotatedString {
                                // With a count of 0 or below, the builder appends nothing. That
                                // gives an empty but non-null subtitle, so Title still adds its
                                // 4dp spacer and an empty Text line under the title.
                                if (type.count > 0) {
                                    // Both spans copy the font size, weight and family of
                                    // Typography.defaultStyle, so the label and the count match in
                                    // size and differ only in color.
                                    withStyle(
                                        style = SpanStyle(
                                            color = ColorTokens.colorShadowDark,
                                            fontSize = Typography.defaultStyle.fontSize,
                                            fontWeight = Typography.defaultStyle.fontWeight,
                                            fontFamily = Typography.defaultStyle.fontFamily
                                        )
                                    ) {
                                        // The trailing space separating label and count sits
                                        // inside the muted colorShadowDark span.
                                        append(stringResource(StringRes.pickupAvailabilityLabel))
                                        append(" ")
                                    }
                                    withStyle(
                                        style = SpanStyle(
                                            color = ColorTokens.colorSecondary,
                                            fontSize = Typography.defaultStyle.fontSize,
                                            fontWeight = Typography.defaultStyle.fontWeight,
                                            fontFamily = Typography.defaultStyle.fontFamily
                                        )
                                    ) {
                                        // The count is passed as the format argument of
                                        // pickupCountFormat, and its colorSecondary span overrides
                                        // the subtitle color that Title sets.
                                        append(stringResource(StringRes.pickupCountFormat, type.count))
                                    }
                                }
                            },
                            onSelect = { onTypeSelected(it) }
                        )
                    }

                    is DeliveryType2.PickupPreorder -> {
                        OptionRow(
                            option = type,
                            iconResId = DrawableIds.pickupIcon,
                            titleText = buildAnnotatedString { append(stringResource(StringRes.pickupTitle)) },
                            subtitleText = buildAnnotatedString {
                                // Unlike Pickup, the preorder subtitle has no count check. It
                                // always shows the formatted fromDate, a space, then the count,
                                // even when the count is 0.
                                withStyle(
                                    style = SpanStyle(
                                        color = ColorTokens.colorShadowDark,
                                        fontSize = Typography.defaultStyle.fontSize,
                                        fontWeight = Typography.defaultStyle.fontWeight,
                                        fontFamily = Typography.defaultStyle.fontFamily
                                    )
                                ) {
                                    // stringResource and LocalContext.current are composable
                                    // reads. They work inside buildAnnotatedString because that
                                    // builder is inline and runs in this composable's scope.
                                    append(DateFormatter.format(type.fromDate.toLocalDate(), LocalContext.current))
                                    append(" ")
                                }
                                withStyle(
                                    style = SpanStyle(
                                        color = ColorTokens.colorSecondary,
                                        fontSize = Typography.defaultStyle.fontSize,
                                        fontWeight = Typography.defaultStyle.fontWeight,
                                        fontFamily = Typography.defaultStyle.fontFamily
                                    )
                                ) {
                                    append(stringResource(StringRes.pickupCountFormat, type.count))
                                }
                            }
                        )
                    }

                    is DeliveryType2.DeliveryPreorder -> {
                        // Delivery preorder reuses the courier title and delivery icon. Its
                        // subtitle is only the formatted start date, with no span, so it takes its
                        // color from Title's subtitle style.
                        OptionRow(
                            option = type,
                            iconResId = DrawableIds.deliveryIcon,
                            titleText = buildAnnotatedString { append(stringResource(StringRes.courierTitle)) },
                            subtitleText = buildAnnotatedString {
                                append(
                                    DateFormatter.format(
                                        type.fromDate.toLocalDate(),
                                        LocalContext.current
                                    )
                                )
                            }
                        )
                    }

                    is DeliveryType2.ErDelivery -> {
                        // ErDelivery gets no subtitle, and OptionRow routes it to ErTitle, which
                        // draws the extra title icon.
                        OptionRow(
                            option = type,
                            iconResId = DrawableIds.deliveryIcon,
                            titleText = buildAnnotatedString { append(stringResource(StringRes.erDeliveryTitle)) }
                        )
                    }

                    DeliveryType2.ExpressDelivery -> {
                        // Express and Standard share the standard icon and title text and differ
                        // only in their subtitle resource.
                        OptionRow(
                            option = type,
                            iconResId = DrawableIds.standardDeliveryIcon,
                            titleText = buildAnnotatedString {
                                // This colorShadowDark span overrides the colorDisabled of Title's
                                // text style for the whole title, unlike the unstyled titles of
                                // the other types.
                                withStyle(
                                    style = SpanStyle(color = ColorTokens.colorShadowDark)
                                ) {
                                    append(stringResource(StringRes.standardTitle))
                                }
                            },
                            subtitleText = buildAnnotatedString { append(stringResource(StringRes.expressSubtitle)) }
                        )
                    }

                    DeliveryType2.StandardDelivery -> {
                        OptionRow(
                            option = type,
                            iconResId = DrawableIds.standardDeliveryIcon,
                            titleText = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(color = ColorTokens.colorShadowDark)
                                ) {
                                    append(stringResource(StringRes.standardTitle))
                                }
                            },
                            subtitleText = buildAnnotatedString { append(stringResource(StringRes.standardSubtitle)) }
                        )
                    }
                }
                // Adds a 16dp gap after every row but the last; with three types, spacers follow
                // indexes 0 and 1. The check uses deliveryTypes.size, which equals the size of the
                // sorted list.
                if (index < deliveryTypes.size - 1) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
    }
}

/**
 * Makes the whole row tappable and hands the row's own option to onSelect, so the caller receives
 * the same DeliveryType2 instance that was rendered.
 */
@Composable
private fun OptionRow(
    option: DeliveryType2,
    iconResId: Int,
    titleText: AnnotatedString,
    subtitleText: AnnotatedString? = null,
    onSelect: (DeliveryType2) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClick { onSelect(option) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil takes the drawable resource id as its model. The null contentDescription marks the
        // icon as decorative, leaving the title text to describe the row.
        AsyncImage(
            model = iconResId,
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        // ErDelivery is the only type sent to ErTitle; all other types use Title.
        when (option) {
            is DeliveryType2.ErDelivery -> {
                ErTitle(titleText, subtitleText)
            }
            else -> {
                Title(titleText, subtitleText)
            }
        }
    }
}

/**
 * Same layout as Title, except the title and erTitleIcon sit side by side in a top-aligned Row
 * with a 4dp gap.
 */
@Composable
private fun ErTitle(
    titleText: AnnotatedString,
    subtitleText: AnnotatedString? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The title style sets colorDisabled; any color that a span in titleText sets takes
            // precedence over it.
            Text(
                text = titleText,
                style = Typography.bodyMediumStrong.copy(
                    color = ColorTokens.colorDisabled
                )
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(DrawableIds.erTitleIcon),
                contentDescription = null
            )
        }
        // A null subtitle skips both the spacer and the Text, while an empty one still renders
        // them.
        if (subtitleText != null) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitleText,
                style = Typography.defaultStyle.copy(
                    color = ColorTokens.colorShadowDark
                )
            )
        }
    }
}

/**
 * Stacks the title over an optional subtitle, both start-aligned, for every type except
 * ErDelivery.
 */
@Composable
private fun Title(
    titleText: AnnotatedString,
    subtitleText: AnnotatedString? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = titleText,
            style = Typography.bodyMediumStrong.copy(
                color = ColorTokens.colorDisabled
            )
        )
        if (subtitleText != null) {
            Spacer(modifier = Modifier.height(4.dp))
            // The subtitle style sets colorShadowDark, so unstyled subtitles such as the
            // DeliveryPreorder date show in it, while the styled Pickup spans keep their own
            // colors.
            Text(
                text = subtitleText,
                style = Typography.defaultStyle.copy(
                    color = ColorTokens.colorShadowDark
                )
            )
        }
    }
}
