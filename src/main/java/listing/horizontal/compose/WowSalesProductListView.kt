/*
 * Renders a sale block inside a Box: an optional full-width banner image with a horizontal product
 * list drawn over it, whose header shows the title, a count, a countdown and an arrow. Clicking
 * the header sends CartActionPayload.HeaderClick through the same onUserAction callback the list
 * receives. The countdown treats the sale's timeLeft as an end instant in epoch seconds. Once a
 * second, a LaunchedEffect recomputes hours, minutes and seconds against the system clock. It
 * writes them into remembered state, which recomposes the digit boxes.
 */
package listing.horizontal.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorWhite
import utils.toTextStyle
import app.catalog.state.CartActionPayload
import app.catalog.state.CatalogDataState
import app.cart.delivery.ListStrategy
import app.catalog.state.HorizontalProductViewState
import app.resources2.DrawableIds
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

/**
 * stateList feeds the list's products, while wowSalesState supplies only the header's count and
 * end time.
 */
@Composable
fun WowSalesProductListView(
    title: String,
    imageRes: Int,
    wowSalesState: CatalogDataState,
    stateList: List<HorizontalProductViewState>,
    hideImage: Boolean,
    onUserAction: (CartActionPayload) -> Unit,
    modifier: Modifier,
) {
    // Box stacks its children, so the product list is drawn on top of the image rather than below
    // it.
    Box(
        modifier
    ) {
        // When hideImage is true no image is drawn, and the same flag is passed to the list as
        // isLoading, so the two always change together.
        if (hideImage.not()) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 398.dp),
                contentScale = ContentScale.FillWidth
            )
        }

        // The header goes into the list's content slot; clickable comes before the 24 dp vertical
        // padding, so that padding is part of the tap area.
        HorizontalProductListView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            products = stateList,
            listStrategy = ListStrategy.WowSalesStrategy,
            onUserAction = onUserAction,
            isLoading = hideImage,
            content = {
                WowSalesHeader(
                    title, wowSalesState.count, wowSalesState.timeLeft, Modifier
                        .clickable(onClick = { onUserAction(CartActionPayload.HeaderClick) })
                        .padding(vertical = 24.dp)
                )
            }
        )
    }
}

/**
 * Keeps title and count at the start of the row and pushes the timer and arrow icon to the end.
 */
@Composable
private fun WowSalesHeader(
    title: String,
    count: Int,
    timeLeft: Long,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = Typography.titleSmall,
            color = colorWhite,
            modifier = Modifier.padding(end = 8.dp)
        )
        Text(
            text = count.toString(),
            style = Typography.headlineMediumStrong,
            color = colorWhite,
            modifier = Modifier.padding(end = 8.dp)
        )
        // The weighted spacer takes all leftover row width, which is what right-aligns the timer
        // and icon.
        Spacer(modifier = Modifier.weight(1f))
        WowSalesTimer(timeLeft, Modifier.padding(end = 8.dp))
        Icon(
            painter = painterResource(id = DrawableIds.icArrowRight),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorWhite
        )
    }
}

@Composable
private fun WowSalesTimer(saleEndTime: Long, modifier: Modifier) {
    // Splits the seconds left until endTime into zero-padded hours, minutes and seconds
    fun computeTimerParts(endTime: Long): Triple<String, String, String> {
        // The current time is taken in seconds, so saleEndTime must be an epoch-seconds instant
        // for the difference to be meaningful.
        val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        var remainingTime = endTime - currentTime

        // Clamping makes a past end time show 00:00:00 instead of negative parts.
        remainingTime = maxOf(remainingTime, 0)

        val secondsInAnHour = TimeUnit.HOURS.toSeconds(1)
        val secondsInAMinute = TimeUnit.MINUTES.toSeconds(1)

        // For 3725 seconds left: hours = 3725 / 3600 = 1, minutes = 125 / 60 = 2.
        val hours = remainingTime / secondsInAnHour
        val minutes = remainingTime % secondsInAnHour / secondsInAMinute
        // Seconds are what is left after removing whole hours and minutes; for 3725 that is 3725 -
        // 3600 - 120 = 5.
        val seconds = remainingTime - hours * 60 * 60 - minutes * 60

        val hoursStr = hours.toInt().toString()
        val minutesStr = minutes.toInt().toString()
        val secondsStr = seconds.toInt().toString()

        // Padding turns 1, 2, 5 into 01, 02, 05; hours of 100 or more keep all their digits.
        return Triple(hoursStr.pad(), minutesStr.pad(), secondsStr.pad())
    }

    // Keyed on saleEndTime so a new end time recomputes at once instead of showing the old value until the
    // next tick.
    var timerParts by remember(saleEndTime) { mutableStateOf(computeTimerParts(saleEndTime)) }

    // Restarts the loop when saleEndTime changes and stops it when the timer leaves composition; the loop
    // keeps ticking once a second even after reaching zero.
    LaunchedEffect(saleEndTime) {
        while (true) {
            timerParts = computeTimerParts(saleEndTime)
            delay(1.seconds)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows hh:mm:ss as three rounded digit boxes separated by colon texts.
        TimerText(timerParts.first)
        Divider()
        TimerText(timerParts.second)
        Divider()
        TimerText(timerParts.third)
    }
}

/**
 * Colon separator styled like the digits but drawn in white with no background box.
 */
@Composable
private fun Divider() {
    Text(
        text = ":",
        style = Typography2.typography.toTextStyle(),
        modifier = Modifier.padding(horizontal = 2.dp),
        color = colorWhite
    )
}

/**
 * background is applied before padding, so the white rounded fill also covers the 4 dp inset
 * around the digits.
 */
@Composable
private fun TimerText(text: String) {
    Text(
        text = text,
        style = Typography2.typography.toTextStyle(),
        modifier = Modifier
            .background(colorWhite, RoundedCornerShape(4.dp))
            .padding(4.dp),
        color = colorSecondary
    )
}

/**
 * Prefixes a zero only to one-character strings; empty or longer strings come back unchanged.
 */
private fun String.pad(): String {
    return if (length == 1) "0$this" else this
}
