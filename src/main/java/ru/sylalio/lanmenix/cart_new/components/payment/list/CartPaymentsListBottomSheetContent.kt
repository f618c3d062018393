/*
 * Lays out the payment-method bottom sheet: a white Surface wraps titled sheet content with fixed
 * padding, and the body draws the payment list only for the Data state. The Data state is mapped
 * into the list component's own state, and the component's callbacks are turned into
 * CartPaymentsListAction values passed to onAction.
 */
package ru.sylalio.lanmenix.cart_new.components.payment.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bottomsheet.EaptekaBottomSheetContent
import paymentlist.CartPaymentListComponent
import app.payment.mapping.PaymentMapper
import resources.R
import app.chat.pharmacist.ColorTokens

@Composable
internal fun CartPaymentsListBottomSheetContent(
    state: PaymentListState,
    onAction: (CartPaymentsListAction) -> Unit
) {
    Surface(
        color = ColorTokens.colorWhite
    ) {
        contentBody(state, onAction)
    }
}

@Composable
private fun contentBody(
    state: PaymentListState,
    onAction: (CartPaymentsListAction) -> Unit
) {

    EaptekaBottomSheetContent(
        title = stringResource(R.string.payment_methods_title),
        containerPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        contentPadding = PaddingValues(start = 8.dp, top = 16.dp, end = 4.dp, bottom = 8.dp)
    ) {
        BottomSheetBody(state, onAction)
    }
}

@Composable
private fun ColumnScope.BottomSheetBody(
    state: PaymentListState,
    onAction: (CartPaymentsListAction) -> Unit
) {
    // Any state other than Data renders an empty body inside the titled sheet.
    when (state) {
        is PaymentListState.Data -> {
            val modifier =
                Modifier
                    .heightIn(min = 350.dp)
            // Remembered with the state as key, so the mapping reruns only when a different state
            // value arrives, not on every recomposition.
            val paymentState =
                remember(
                    key1 = state
                ) {
                    PaymentMapper.toPaymentState(
                        state
                    )
                }
            // Code entry becomes ConfirmBinding with the code and binding id, close becomes
            // Cancel, and phone entry becomes EnterPhone.
            CartPaymentListComponent(
                state = paymentState,
                onCodeEntered = { code, bindingId ->
                    onAction(CartPaymentsListAction.ConfirmBinding(code, bindingId))
                },
                modifier = modifier,
                onClose = { onAction(CartPaymentsListAction.Cancel) },
                onPhoneEntered = { phone ->
                    onAction(CartPaymentsListAction.EnterPhone(phone))
                }
            )
        }

        else -> {
        }
    }
}
