/*
 * Draws the thank page's cheque as a white rounded card of label/amount rows, with each amount
 * formatted as grouped rubles. It only lays out the figures it is given and sums none of them.
 */
package app.checkout.cheque

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import ru.sylalio.lanmenix.R
import app.ui.RublesFormat

/** The thank page's cheque: the order's sum, its items, delivery, the bonuses paid with, and the total. */
@Composable
fun ThankPageCheque(
    price: Double,
    offersPrice: Double,
    totalPrice: Double,
    deliveryPrice: Double,
    bonus: Double,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(ColorTokens.colorWhite).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ChequeRow(stringResource(R.string.thank_cheque_price), price)
        ChequeRow(stringResource(R.string.thank_cheque_items), offersPrice)
        ChequeRow(stringResource(R.string.thank_cheque_delivery), deliveryPrice)
        // The bonus row appears only for a positive bonus, and it is shown as a deduction: a bonus
        // of 150.0 is passed as -150.0. A bonus of 0.0 or less leaves the row out.
        if (bonus > 0.0) ChequeRow(stringResource(R.string.thank_cheque_bonus), -bonus)
        // totalPrice is shown as passed, not derived from the rows above.
        ChequeRow(stringResource(R.string.thank_cheque_total), totalPrice)
    }
}

@Composable
private fun ChequeRow(label: String, value: Double) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label)
        Text(text = RublesFormat.formatRublesGrouped(value))
    }
}
