/*
 * Renders one promo entry as a clickable column: a banner card with an advertiser badge, the promo
 * name and an optional line with the promo's dates. PromoItem reads the state and calls
 * rememberPromoDateString for the date text and PromoCard for the banner. The date text depends on
 * getAvailability, which picks one of three outputs: an "expired" string, a date range, or a date
 * range followed by a "not started" note. PromoCard keeps its own placeholder flag, which the
 * image loader's callbacks clear.
 */
package promo.ui.item

import android.content.Context
import android.util.Pair
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.image.ImageLoader2 as ImageLoader
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.appTypography
import app.ui.compose.VisibilityUtils
import app.ui.compose.ifThenElse
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import app.ui.getAppString
import app.obmedor.DateUtils2 as DateUtils
import banners.AdvItem
import coil.compose.AsyncImage
import promo3.OfferStatus2 as OfferStatus
import promo3.PromoItemState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Taps anywhere on the column call onPromoClick, while the badge inside the card has its own
 * onAdvClick. isExpanded selects between a fixed-size card and a full-width one, and new banners
 * get the larger fixed size (343 by 250 dp against 312 by 240 dp).
 */
@Composable
fun PromoItem(
    promo: PromoItemState,
    isExpanded: Boolean,
    imageLoader: ImageLoader,
    onPromoClick: () -> Unit,
    onAdvClick: () -> Unit,
) {
    val context = LocalContext.current

    val promoDates = rememberPromoDateString(promo = promo, context = context)

    Column(
        Modifier
            .ifThenElse(
                condition = isExpanded,
                ifTrue = {
                    // Expanded cards get a fixed width and a minimum height instead of filling the row
                    Modifier
                        .width(if (promo.isNewBanner) 343.dp else 312.dp)
                        .heightIn(min = if (promo.isNewBanner) 250.dp else 240.dp)
                },
                ifFalse = {
                    fillMaxWidth()
                }
            )
            .noRippleClick(onClick = { onPromoClick() }),
    ) {
        PromoCard(promo, isExpanded, imageLoader, onAdvClick)
        Text(
            modifier = Modifier
                .withTestId("promo_name_tv")
                .fillMaxWidth()
                .padding(top = 8.dp),
            text = promo.name,
            maxLines = 2,
            minLines = if (isExpanded) 2 else 1,
            overflow = TextOverflow.Ellipsis,
            style = appTypography.h5
        )
        // The date line appears only when an end date is set and the promo asks for its period,
        // yet promoDates is still computed above in every case.
        VisibilityUtils.showIf(
            promo.endDate != "" && promo.showActivityPeriod,
        ) {
            Text(
                modifier = Modifier
                    .withTestId("promo_dates_tv")
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                text = promoDates,
                style = appTypography.caption
            )
        }
    }
}

/**
 * Keyed on promo, so parsing, formatting and resource lookups run again only when a non-equal
 * state object arrives. An EXPIRED status returns a fixed string. Any other status fills the
 * promoDateRange template, and FUTURE adds promoNotStarted after a single space.
 */
@Composable
private fun rememberPromoDateString(
    promo: PromoItemState,
    context: Context
): String =
    remember(promo) {
        val availability = promo.getAvailability()
        when (availability) {
            OfferStatus.EXPIRED -> {
                context.getString(StringRes.promoExpired)
            }
            else -> {
                val dates = formatDateRange(
                    DateUtils.parseDate(promo.startDate),
                    DateUtils.parseDate(promo.endDate)
                )
                // The template receives the formatted start date as its first argument and the end
                // date as its second.
                String.format(
                    context.getString(StringRes.promoDateRange),
                    dates.first,
                    dates.second
                ).let {
                    if (availability == OfferStatus.FUTURE) "$it ${
                        context.getString(
                            StringRes.promoNotStarted
                        )
                    }"
                    else it
                }
            }
        }
    }

/**
 * Builds a new formatter on each call, so no SimpleDateFormat instance is shared. The day, the
 * full month name and the year are always written in Russian, whatever the device locale.
 */
private fun formatDate(date: Date): String =
    SimpleDateFormat("dd MMMM yyyy", Locale("ru", "RU")).format(date)

private fun formatDateRange(startDate: Date, endDate: Date): Pair<String, String> =
    Pair.create(formatDate(startDate), formatDate(endDate))

/**
 * A short title equal to the localized "always available" string forces AVAILABLE without calling
 * statusAt(). The match therefore depends on the current app language.
 */
private fun PromoItemState.getAvailability(): OfferStatus =
    if (shortTitle == getAppString(StringRes.promoAlwaysAvailable)) OfferStatus.AVAILABLE else statusAt()

/**
 * The box is 160 dp tall only for expanded old-style banners and 180 dp otherwise. Children are
 * stacked in order: the image, the advertiser badge at the bottom start, and a grey overlay on
 * top.
 */
@Composable
private fun PromoCard(
    promo: PromoItemState,
    isExpanded: Boolean,
    imageLoader: ImageLoader,
    onAdvClick: () -> Unit
) {
    // Starts true and is set false once when loading ends; nothing here sets it back to true.
    val showPlaceholder = remember { mutableStateOf(true) }
    Box(
        Modifier
            .fillMaxWidth()
            .height(if (isExpanded && !promo.isNewBanner) 160.dp else 180.dp)
            .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        val model = imageLoader.load(promo.bannerUrl) {
            placeholder(DrawableIds.promoPlaceholder)
            error(DrawableIds.promoError)
            // Failure also hides the overlay, so that the error drawable is visible instead of
            // staying covered.
            onError { showPlaceholder.value = false }
            onSuccess { showPlaceholder.value = false }
        }
        AsyncImage(
            model = model,
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
        )
        AdvItem(
            organizationInfo = promo.organizationInfo,
            advClick = onAdvClick,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomStart)
        )
        // Drawn last, so it covers both the image and the badge until loading finishes.
        VisibilityUtils.showIf(showPlaceholder.value) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(ColorTokens.colorGrayLight, RoundedCornerShape(16.dp))
            )
        }
    }
}
