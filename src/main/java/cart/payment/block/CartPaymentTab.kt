package cart.payment.block

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources2.StringRes
import ru.sylalio.lanmenix.cart_new.components.payment.list.CartPaymentsListAction
import ru.sylalio.lanmenix.cart_new.components.payment.list.PaymentListComponent
import ru.sylalio.lanmenix.cart_new.components.payment.list.PaymentListState

/**
 * The cart's payment tab: the payment methods the order can be paid with (online, then offline), the chosen one
 * marked; choosing another stores it in the cart ([CartPaymentsListAction.SelectPayment]). Nothing is drawn until
 * the methods are known.
 */
@Composable
fun PaymentBlockComponent(modifier: Modifier = Modifier, viewModel: PaymentListComponent) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val data = state as? PaymentListState.Data ?: return
    Column(modifier.fillMaxWidth()) {
        Text(stringResource(StringRes.payment_method_title))
        (data.onlinePayments + data.offlinePayments).forEach { payment ->
            val selected = payment.code == data.selectedPaymentCode && payment.bindingId == data.selectedPaymentBindingId
            Row(
                Modifier.fillMaxWidth().selectable(selected = selected, enabled = payment.available) {
                    viewModel.onAction(CartPaymentsListAction.SelectPayment(payment.code, payment.bindingId))
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = selected, onClick = null, enabled = payment.available)
                Text(payment.name)
            }
        }
    }
}
