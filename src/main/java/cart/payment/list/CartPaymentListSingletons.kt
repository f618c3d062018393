/*
 * Supplies ready-made composable content for a payment selection screen: two sticky section
 * headers and a tooltip, each reading its text from string resources, a fixed-height gap item, and
 * a self-contained sample payment list. The sample keeps its selection in remembered state,
 * starting at ("taldavel", "") so the first online item starts selected. When PaymentsList calls
 * onNewClicked with a code and bindingId, that pair is written to the state, which recomposes the
 * lambda and recomputes every online item's select flag. For example, passing "cardOneStage" and
 * "1234" stores that pair and marks only the fourth online item. The single offline cash item is
 * marked unavailable and keeps the default select of false.
 */
package cart.payment.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.TooltipText
import app.product.category.TabIcon
import app.resources2.StringRes

/**
 * Holds the list's composable lambdas as single shared instances, so each one keeps the same
 * identity across recompositions. In the payment sample below, every online item derives
 * `select` from the state. Selection stores both the code and the bindingId, so the two
 * "cardOneStage" cards can be told apart after a click.
 */
object CartPaymentListSingletons {

    /**
     * Resolves the payment channels title with stringResource during composition, so it follows
     * the current configuration; the header looks the same whatever Int is passed.
     */
    val stickyHeaderLambda1: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        showSectionHeader(stringResource(StringRes.paymentChannels))
    }

    /**
     * Only the height is set, so this item takes 16dp of vertical space and zero width.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Second section header, for payments during ordering; like the first, its text does not
     * change with the Int argument.
     */
    val stickyHeaderLambda2: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        showSectionHeader(stringResource(StringRes.paymentsDuringOrdering))
    }

    /**
     * Shows the switch-point tooltip text with 10dp padding on every side; unlike the lambdas
     * above it has no LazyItemScope receiver, so any composable context can invoke it.
     */
    val spacerLambda: @Composable () -> Unit = {
        TooltipText(
            text = stringResource(StringRes.switchPointTooltip),
            modifier = Modifier.padding(10.dp)
        )
    }

    // Payment list filled with sample payment methods; selecting an item updates the selected code.
    val taldaVelLambda: @Composable () -> Unit = {
        val selectedCode = remember { mutableStateOf<Pair<String?, String?>>("taldavel" to "") }

        val onlineContent = listOf(
            PaymentListItemUiModel(
                code = "taldavel",
                bindingId = "",
                name = "TaldaVel",
                message = "",
                available = true,
                iconType = TabIcon.SBER_PAY,
                bonusesIconType = listOf(TabIcon.SBER_SPASIBO, TabIcon.SBER_SPASIBO),
                select = selectedCode.value == ("taldavel" to "")
            ),
            PaymentListItemUiModel(
                code = "sbp",
                bindingId = "",
                name = "СБП",
                message = "",
                available = true,
                iconType = TabIcon.SBP,
                select = selectedCode.value == ("sbp" to "")
            ),
            PaymentListItemUiModel(
                code = "cardOneStage",
                bindingId = "4567",
                name = "Картой онлайн",
                message = "",
                available = true,
                iconType = TabIcon.CARD,
                select = selectedCode.value == ("cardOneStage" to "4567")
            ),
            PaymentListItemUiModel(
                code = "cardOneStage",
                bindingId = "1234",
                name = "Картой онлайн",
                message = "",
                available = true,
                iconType = TabIcon.CARD,
                select = selectedCode.value == ("cardOneStage" to "1234")
            ),
            PaymentListItemUiModel(
                code = "installment",
                bindingId = "",
                name = "Плати частями",
                message = "4×1 500 ₽ в течение 2х месяцев",
                available = true,
                iconType = TabIcon.INSTALLMENT,
                select = selectedCode.value == ("installment" to "")
            )
        )

        val offlineContent = listOf(
            PaymentListItemUiModel(
                code = "cash",
                bindingId = "",
                name = "Наличными или картой при получении",
                message = "",
                available = false,
                iconType = TabIcon.CASH,
                tooltip = "123"
            )
        )

        PaymentsList(
            content = PaymentsListUiModel(
                onlineItems = onlineContent,
                offlineItems = offlineContent,
                showSaveCard = true,
                saveCardChecked = true
            ),
            onNewClicked = { code, bindingId ->
                selectedCode.value = code to bindingId
            },
            modifier = Modifier.padding(16.dp),
            onSaveCardChanged = {},
            onBindingSelected = {}
        )
    }
}
