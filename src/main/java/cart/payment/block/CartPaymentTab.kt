/*
 * Draws the cart's payment block from the state flow of PaymentViewModel and sends every tap back
 * to the model as a PaymentEvent. The composable holds no selection of its own: which row is
 * marked comes only from currentPaymentCode and currentBindingId in the state. The model's side
 * effects are collected in a LaunchedEffect, separate from the drawing.
 */
package cart.payment.block

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources2.DrawableIds
import app.resources2.StringRes
import button.AppTextButton
import inappnotification2.localController
import navigation.CheckoutNavigator2
import org.koin.compose.koinInject
import routing.getLocalRouter
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.cart_new.NavigationLifecycleCollector

/**
 * The cart's payment tab over its model ([PaymentViewModel]): the short payments, then the main ones, the chosen one
 * (code and card) marked; choosing another stores it in the cart, "all methods" opens the payment list sheet, an
 * error offers a retry. The model's effects (errors, the list and installment sheets, the map) go through
 * [NavigationLifecycleCollector] while the tab is started. Nothing is drawn until the payments are known.
 */
@Composable
internal fun PaymentBlockComponent(modifier: Modifier = Modifier, viewModel: PaymentViewModel) {
    // Collection follows the lifecycle, so the block stops reading state while it is not visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val controller = localController.current
    val router = getLocalRouter()
    val mapOpener: CheckoutNavigator2 = koinInject()
    // Keyed on viewModel, so a new model restarts the collector and leaving composition cancels
    // it. The context, controller, router and map opener passed in are the ones from the first
    // composition.
    LaunchedEffect(viewModel) {
        NavigationLifecycleCollector(owner, Lifecycle.State.STARTED, viewModel.eventsFlow, context, controller, mapOpener, router)
            .collectNavigation()
    }
    // Error shows only a retry button; any state other than Error or Content draws nothing.
    when (val content = state) {
        is PaymentState.Error -> AppTextButton(text = stringResource(StringRes.retry), modifier = modifier, onClick = {
            viewModel.dispatch(PaymentEvent.OnUpdateClick)
        })
        is PaymentState.Content -> Column(modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(StringRes.payment_method_title), Modifier.weight(1f))
                // Opens the full payment list through the model's effect rather than navigating
                // directly.
                Text(stringResource(R.string.payment_methods_all), Modifier.clickable {
                    viewModel.dispatch(PaymentEvent.OnShowAllPaymentsClick)
                })
            }
            // A row is marked only when both code and bindingId match, so two saved cards with the
            // same code are told apart by their binding.
            content.shortPayments.forEach { payment ->
                PaymentRow(payment.name, payment.available, payment.code == content.currentPaymentCode && payment.bindingId == content.currentBindingId) {
                    viewModel.dispatch(PaymentEvent.OnSelectShortPayment(payment.code, payment.bindingId))
                }
            }
            content.mainPayments.forEach { payment ->
                val selected = payment.code == content.currentPaymentCode && payment.bindingId == content.currentBindingId
                Row(verticalAlignment = Alignment.CenterVertically) {
                    PaymentRow(payment.name, payment.available, selected, Modifier.weight(1f)) {
                        // Sends the inverse of the current selection, so tapping the chosen main
                        // payment asks the model to switch it off; short payments can only be
                        // selected.
                        viewModel.dispatch(PaymentEvent.OnSelectedMainPaymentSwitch(payment.code, payment.bindingId, !selected))
                    }
                    // A main payment's info icon hands its "additional" to the model ("bnpl": the installment info sheet).
                    if (payment.additional.isNotEmpty()) Icon(
                        painterResource(DrawableIds.ic_info), null,
                        Modifier.testTag("payment_additional_${payment.code}").clickable {
                            // The tag includes the payment code, so each info icon can be found
                            // separately.
                            viewModel.dispatch(PaymentEvent.OnAdditionalClick(payment.additional))
                        },
                    )
                }
            }
        }
        else -> Unit
    }
}

/**
 * The whole row is the click target: enabled follows availability, so an unavailable payment
 * cannot be picked.
 */
@Composable
private fun PaymentRow(name: String, available: Boolean, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier.fillMaxWidth().selectable(selected = selected, enabled = available, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null so the row handles the click alone; otherwise the button would react
        // separately from the row.
        RadioButton(selected = selected, onClick = null, enabled = available)
        Text(name)
    }
}
