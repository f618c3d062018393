/*
 * Shows an offer's availability status as a short caption and reports to the caller when that
 * status is one to flag. Status decides whether to draw anything and whether to add the "what is
 * this" caption, while OfferStatusText maps the status to coloured text and draws nothing for any
 * other status.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorOrangeLight
import app.chat.pharmacist.colorPinkLight

@Composable
internal fun Status(
    offerStatus: OfferStatus,
    isInformerShown: Boolean,
    isShown: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only these two statuses count as an error to show and report.
    val showError = (offerStatus == OfferStatus.NOT_AVAILABLE) ||
            (offerStatus == OfferStatus.PRE_ORDER)

    // If isInformerShown is true but the status is neither of the two, the Box still appears and
    // the row holds only the caption, because OfferStatusText draws nothing.
    if (isInformerShown || showError) {
        Box(modifier = modifier) {
            if (isInformerShown) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    OfferStatusText(offerStatus)
                    Text(
                        text = stringResource(R.string.what_is_this),
                        style = Typography.caption.copy(color = colorPinkLight)
                    )
                }
            } else {
                OfferStatusText(offerStatus)
            }
        }
    }
    // The callback runs during composition, so it fires again on each recomposition while the
    // status stays flagged, and it is never called with false.
    if (showError) {
        isShown(true)
    }
}

@Composable
private fun OfferStatusText(statusText: OfferStatus) {
    // The text comes from the enum's value; not-available is shown in pink and pre-order in
    // orange.
    when (statusText) {
        OfferStatus.NOT_AVAILABLE -> {
            Text(
                text = statusText.value,
                style = Typography.caption.copy(color = colorPinkLight)
            )
        }

        OfferStatus.PRE_ORDER -> {
            Text(
                text = statusText.value,
                style = Typography.caption.copy(color = colorOrangeLight)
            )
        }

        else -> Unit
    }
}
