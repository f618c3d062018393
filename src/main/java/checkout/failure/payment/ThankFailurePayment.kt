/*
 * Draws a white card with rounded corners that reports a failed payment of the given amount,
 * followed by up to three payment buttons. It keeps no state, and each button only forwards its
 * click to the matching callback, so the caller decides what happens next. isCardPayAvailable adds
 * the card button and moves retry to the tertiary style, while isCashPayHidden removes the cash
 * button.
 */
package checkout.failure.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.VerticalSpacer
import app.price.TextStyleHelper
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui.compose.DimensionUtils
import app.ui.compose.VisibilityUtils
import app.ui2.SecondaryButton as Button
import app.ui2.ButtonColors
import app.ui2.ButtonSize

@Composable
fun ThankFailurePayment(
    amount: Double,
    isCardPayAvailable: Boolean,
    isCashPayHidden: Boolean,
    onAgainPayClick: () -> Unit,
    onCardPayClick: () -> Unit,
    onCashPayClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorTokens.colorWhite)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The amount is formatted as grouped rubles and inserted into the failure message.
            // maxLines = 1 keeps this title to a single line.
            Text(
                text = stringResource(
                    StringRes.failedPaymentAmount,
                    RublesFormat.formatRublesGrouped(amount)
                ),
                modifier = Modifier.padding(end = 4.dp),
                color = ColorTokens.colorPinkLight,
                maxLines = 1,
                style = TextStyleHelper.titleStyle(Typography2.typography)
            )

            VerticalSpacer(8.dp)

            Text(
                text = stringResource(StringRes.failedPaymentDescription),
                modifier = Modifier.padding(end = 4.dp),
                style = TextStyleHelper.bodyStyle(Typography2.typography)
            )

            VerticalSpacer(16.dp)

            // The card button appears only when card payment is available, and in that case it
            // takes the primary style.
            VisibilityUtils.showIf(isCardPayAvailable) {
                Button(
                    text = stringResource(StringRes.payByCard),
                    onClick = { onCardPayClick() },
                    size = ButtonSize.M,
                    colors = ButtonColors.Primary()
                )
            }

            // This spacer is drawn even when the card button is hidden, so the retry button then
            // has an empty gap above it.
            VerticalSpacer(DimensionUtils.spToDp(4))

            // The retry button becomes secondary when card payment is offered
            Button(
                text = stringResource(StringRes.payAgain),
                onClick = { onAgainPayClick() },
                size = ButtonSize.M,
                colors = if (isCardPayAvailable) ButtonColors.Tertiary else ButtonColors.Primary()
            )

            VerticalSpacer(DimensionUtils.spToDp(4))

            // The cash button always uses the tertiary style and is left out entirely when
            // isCashPayHidden is true.
            VisibilityUtils.showIf(!isCashPayHidden) {
                Button(
                    text = stringResource(StringRes.payByCash),
                    onClick = { onCashPayClick() },
                    size = ButtonSize.M,
                    colors = ButtonColors.Tertiary
                )
            }
        }
    }
}
