/*
 * Renders a cart's installment schedule: month tabs, then the selected month's amount and label,
 * an optional note and its payment timeline. The selected month is the first payment whose
 * selected flag is set. If no payment is selected, nothing is drawn. Tapping a tab only reports
 * the month id upward, so the caller must supply a new list with a different selected entry before
 * the display changes.
 */
package app.cart.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import app.ui.RublesFormat
import app.ui.compose.VisibilityUtils
import designsystem.installment.InstallmentMonthTabs
import designsystem.installment.InstallmentPaymentTimeline
import designsystem.installment.PaymentUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun CartInstallmentPaymentSchedule(
    payments: ImmutableList<PaymentUiModel>,
    onMonthIdSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the payments instance, so the search reruns only when a new list arrives. The early
    // return skips the whole column, including the tabs, when no entry is selected.
    val selectedPayment = remember(payments) { payments.firstOrNull { it.selected } } ?: return
    // Keyed on the selected payment, so the timeline receives the same immutable list across
    // recompositions until the selection changes.
    val monthContent = remember(selectedPayment) { selectedPayment.points.toImmutableList() }
    val amount = selectedPayment.tabTitle.amount

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tabs receive the full list, not only the selected entry, so every month stays
        // tappable.
        InstallmentMonthTabs(months = payments, onMonthIdSelected = onMonthIdSelected)
        VerticalSpacer(16.dp)

        // Builds one line with two styles. With an amount, it holds the grouped ruble text in the
        // disabled color, a space, then the label in the success color at 12sp. With no amount, it
        // holds the label alone.
        val sub = buildAnnotatedString {
            // The amount and its trailing space are shown only when an amount is present
            if (amount != null) {
                withStyle(
                    SpanStyle(
                        color = ColorTokens.colorDisabled,
                        fontSize = Typography.titleSmall.fontSize,
                        fontWeight = Typography.titleSmall.fontWeight,
                        fontFamily = Typography.titleSmall.fontFamily
                    )
                ) {
                    // The amount is converted to Double before formatting, whatever its numeric
                    // type.
                    append(RublesFormat.formatRublesGrouped(amount.toDouble()))
                }
                append(" ")
            }
            withStyle(
                SpanStyle(
                    color = ColorTokens.colorSuccess,
                    fontSize = 12.sp
                )
            ) {
                append(selectedPayment.tabTitle.label)
            }
        }
        Text(text = sub)
        // An empty note hides this line entirely rather than leaving a blank row.
        VisibilityUtils.showIf(selectedPayment.tabTitle.note.isNotEmpty()) {
            Text(
                text = selectedPayment.tabTitle.note,
                style = Typography.overlineStrong,
                color = ColorTokens.colorShadowDark
            )
        }
        VerticalSpacer(16.dp)

        InstallmentPaymentTimeline(points = monthContent)
    }
}
