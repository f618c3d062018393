/*
 * Renders the cart's payment-method block from a screen model's state and sends every user action
 * back to that model as a PaymentEvent. The entry composable gets the model for the navigator's
 * current screen, collects its state and passes the state and the model's dispatch to a stateless
 * content composable. The content draws nothing for Initial or Empty, and otherwise draws a header
 * row. For Content it adds the payment lists, the change-amount field and the installment
 * schedule, and for Error it adds a retry block. PaymentMapper turns the raw payment data and the
 * current selection into list state.
 */
package cart.payment.block

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cart.payment.CartInstallmentPaymentSchedule
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.payment.mapping.PaymentMapper
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.showIf as VisibleIf
import app.ui.compose.adaptiveDp
import app.ui.compose.noRippleClick as noRippleClickable
import app.ui.input.AppTextField
import cart.components.CartErrorBlockContent
import kotlinx.collections.immutable.toImmutableList

/**
 * The default model comes from the navigator's last screen, so it lives as long as that screen
 * does. currentOrThrow fails if no navigator is provided, and callers such as previews or tests
 * can pass a model instead.
 */
@Composable
fun CartPaymentBlockComponent(
    modifier: Modifier = Modifier,
    viewModel: CartPaymentsBlockModel = LocalNavigator.currentOrThrow.lastItem.koinScreenModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // content.
    val state by viewModel.state.collectAsStateWithLifecycle()

    CartPaymentBlockContent(
        state = state,
        onEvent = viewModel::dispatch,
        modifier = modifier,
    )
}

/**
 * Holds no state of its own: what it draws comes only from state, and every interaction leaves
 * through onEvent.
 */
@Composable
private fun CartPaymentBlockContent(
    state: PaymentState,
    onEvent: (PaymentEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before the Column means the block takes no space and draws no background in these
    // two states.
    if (state is PaymentState.Initial || state is PaymentState.Empty) return

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(ColorTokens.colorShadowMedium2)
            .padding(vertical = 16.dp)
            .animateContentSize(
                animationSpec = spring(
                    stiffness = Spring.StiffnessMedium,
                    visibilityThreshold = IntSize.VisibilityThreshold,
                )
            ),
        verticalArrangement = Arrangement.Top
    ) {

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(adaptiveDp(40))
                    .clip(RoundedCornerShape(16.dp))
                    .background(ColorTokens.colorPrimaryLight),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_payment),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ColorTokens.colorPrimary,
                )
            }

            // weight(1f) takes the free width, which pushes the show-all label to the end of the
            // row.
            Text(
                stringResource(StringRes.payment_method_title),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = ColorTokens.colorTextPrimary,
                style = Typography.titleSmall
            )

            // The show-all action is offered only when there is content to expand.
            VisibleIf(state is PaymentState.Content) {
                ClickableActionLabel(
                    onClick = { onEvent(PaymentEvent.OnShowAllPaymentsClick) }
                )
            }
        }

        // The smart cast lets the branch read the Content fields directly.
        if (state is PaymentState.Content) {
            val shortPayments = state.shortPayments
            val mainPayments = state.mainPayments

            VerticalSpacer(16.dp)

            // The mapping runs on every recomposition of this block with the current selected code
            // and binding id. The trailing lambda forwards the tapped item's code and binding id.
            ShortPaymentsList(
                PaymentMapper.mapBindingsState(
                    bindings = shortPayments,
                    selectedPaymentCode = state.selectedPaymentCode,
                    selectedPaymentBindingId = state.selectedPaymentBindingId
                )
            ) { code, bindingId ->
                onEvent(PaymentEvent.OnSelectShortPayment(code, bindingId))
            }

            // The padding is passed into the animated field, so the gap above it also disappears
            // when it is hidden.
            AnimatedBindingField(
                shown = state.isBindingShown,
                amountText = state.changeAmount,
                onAmountChanged = { onEvent(PaymentEvent.OnChangeAmountChanged(it)) },
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            )

            // The arguments are positional: the mapped list, the switch callback with code,
            // binding id and return-points flag, the method-click callback, the action-click
            // callback, then the modifier.
            MainPaymentsList(
                PaymentMapper.mapPaymentListState(
                    payments = mainPayments,
                    selectedPaymentCode = state.selectedPaymentCode,
                    selectedPaymentBindingId = state.selectedPaymentBindingId,
                    changeVisible = state.changeVisible,
                ),
                { code, bindingId, returnPoints ->
                    onEvent(PaymentEvent.OnSelectedMainPaymentSwitch(code, bindingId, returnPoints))
                },
                { onEvent(PaymentEvent.OnPaymentMethodClick(it)) },
                { action -> onEvent(PaymentEvent.OnPaymentActionClick(action)) },
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
            )

            // The installment schedule is shown only for the "bnpl" payment method
            AnimatedPaymentPanel(
                shown = state.selectedPaymentCode == "bnpl",
                state = state,
                onTabClick = { onEvent(PaymentEvent.OnAdditionalClick(it)) },
            )
        } else if (state is PaymentState.Error) {
            // The retry only dispatches OnUpdateClick, and reloading is left to the model.
            CartErrorBlockContent(onRetry = { onEvent(PaymentEvent.OnUpdateClick) })
        }
    }
}

@Composable
private fun ClickableActionLabel(
    onClick: () -> Unit
) {
    Text(
        stringResource(StringRes.show_all_payments),
        color = ColorTokens.colorPrimary,
        style = Typography.bodyMedium,
        modifier = Modifier.noRippleClickable(onClick = onClick)
    )
}


/**
 * The field is fully controlled: typed text appears only after the model stores it and sends it
 * back as amountText. It opens a numeric keyboard with a Done action. As a ColumnScope extension,
 * AnimatedVisibility uses the column's default vertical expand and shrink.
 */
@Composable
private fun ColumnScope.AnimatedBindingField(
    shown: Boolean,
    amountText: String,
    onAmountChanged: (String) -> Unit,
    modifier: Modifier,
) {
    AnimatedVisibility(visible = shown) {
        AppTextField(
            value = amountText,
            onValueChange = onAmountChanged,
            modifier = modifier,
            label = stringResource(StringRes.change_amount_hint),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
        )
    }
}

/**
 * The card groups are built inside AnimatedVisibility, so the mapping runs only while the panel is
 * visible or animating out.
 */
@Composable
private fun ColumnScope.AnimatedPaymentPanel(
    shown: Boolean,
    state: PaymentState.Content,
    onTabClick: (String) -> Unit,
) {
    AnimatedVisibility(visible = shown) {
        // The cache is keyed on the whole Content state, so any change to that state rebuilds the
        // groups, not just new installment items or a new tab. toImmutableList hands the schedule
        // a stable list.
        val cardGroups = remember(state) {
            PaymentMapper.mapCardGroups(
                state.installmentPayments.items,
                state.selectedTabId,
            ).toImmutableList()
        }
        // Tab clicks pass the tab's string id straight to onTabClick, which the caller dispatches
        // as OnAdditionalClick.
        CartInstallmentPaymentSchedule(
            cardGroups,
            onTabClick,
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
        )
    }
}
