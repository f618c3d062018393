package paymentlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes
import cart.payment.list.PaymentListItemUiModel
import cart.payment.list.PaymentsListUiModel

/**
 * The cart's payment list (CartPaymentsListBottomSheet): the online payments, then those paid on receipt, each with
 * its note; tapping an available one chooses it ([onCodeEntered] with its code and card binding). Nothing here asks
 * for a phone or offers its own close, so [onClose] and [onPhoneEntered] are not called.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CartPaymentListComponent(
    state: PaymentsListUiModel,
    onCodeEntered: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onPhoneEntered: (String) -> Unit,
) {
    Column(modifier.fillMaxWidth()) {
        if (state.onlineItems.isNotEmpty()) Section(stringResource(StringRes.paymentChannels), state.onlineItems, onCodeEntered)
        if (state.offlineItems.isNotEmpty()) Section(stringResource(StringRes.paymentsDuringOrdering), state.offlineItems, onCodeEntered)
    }
}

@Composable
private fun Section(title: String, items: List<PaymentListItemUiModel>, onChosen: (String, String) -> Unit) {
    Text(title, Modifier.padding(vertical = 8.dp))
    items.forEach { item ->
        Row(
            Modifier.fillMaxWidth().selectable(selected = item.select, enabled = item.available) {
                onChosen(item.code, item.bindingId)
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = item.select, onClick = null, enabled = item.available)
            Column {
                Text(item.name)
                if (item.message.isNotEmpty()) Text(item.message)
            }
        }
    }
}
