/*
 * Draws an installment informer: a rounded header block with icon, title, info button and optional
 * subtitle, followed by a payment schedule card. The card finds the first payment flagged
 * selected, shows month tabs for every payment, a styled amount-and-label line for that payment,
 * and its timeline. Neither composable stores which month is selected. It comes only from the
 * payments' selected flags, so the highlighted tab changes only when the caller passes a new list
 * after onMonthSelected fires.
 */
package designsystem.installment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun InstallmentInformer(
    state:InstallmentInformerUiModel,
    modifier:Modifier = Modifier,
    onClick:()->Unit = {}, // Клик по строке или иконке
    onMonthSelected:(String)->Unit = {},
) {
    // The caller's modifier applies only to this outer column, which stacks the header block and
    // the schedule card.
    Column(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorTokens.colorShadowMedium2, RoundedCornerShape(16.dp))
                .defaultMinSize(minHeight = 56.dp)
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // Строка с иконкой, заголовком и кнопкой
            Row(
                modifier = Modifier
                    .withTestId("installmentInformer")
                    .fillMaxWidth()
                    .noRippleClick { onClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableIds.installmentIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(24.dp)
                )

                Text(
                    text = state.title,
                    style = Typography.buttonText
                )

                // A weight of 1f takes all the remaining row width, pushing the info button to the
                // far end.
                Spacer(modifier = Modifier.weight(1f))

                // This shares onClick with the row, so tapping the row or the icon fires the same
                // callback.
                IconButton(
                    onClick = onClick,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.infoIcon),
                        contentDescription = null,
                    )
                }
            }
            // The subtitle, its 4 dp gap and its padding appear only when it is non-null and
            // non-empty. An empty string is treated like null, so no blank line is left.
            state.subtitle?.takeIf { it.isNotEmpty() }?.let {
                Spacer(modifier = Modifier.height(4.dp))
                // A start of 36 dp lines the subtitle up with the title: the 24 dp icon plus its
                // 12 dp end padding equals 36. An end of 24 dp keeps it clear of the 24 dp info
                // button.
                Text(
                    modifier = Modifier.padding(start = 36.dp, end = 24.dp),
                    text = it,
                    style = Typography.labelLargeStrong.copy(color = ColorTokens.colorShadowDark)
                )
            }
        }
        // Карточка с графиком
        PaymentScheduleCard(
            payments = state.payments,
            onMonthSelectedId = onMonthSelected,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

/**
 * This emits nothing when no payment is selected, because of the early return below. If several
 * are selected, the first in list order is shown.
 */
@Composable
fun PaymentScheduleCard(
    payments:ImmutableList<PaymentUiModel>,
    onMonthSelectedId:(String)->Unit,
    modifier:Modifier = Modifier,
) {
    // This is recomputed only when payments changes; otherwise the earlier lookup is reused across
    // recompositions.
    val activePayment = remember(payments) {
        payments.firstOrNull(PaymentUiModel::selected)
    } ?: return

    // This is keyed on the active payment, so the points are converted again only when a different
    // payment becomes active.
    val activeTimelinePoints = remember(activePayment) {
        activePayment.points.toImmutableList()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorTokens.colorShadowMedium2, RoundedCornerShape(16.dp))
            .padding(24.dp)
    ) {
        // Заголовок карточки
        Header()

        Spacer(modifier = Modifier.height(16.dp))

        // Табы с месяцами
        InstallmentMonthTabs(
            months = payments,
            onMonthIdSelected = onMonthSelectedId
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The amount is nullable. When it is null, only the label is shown, with no leading space.
        val firstPaymentAmount = activePayment.tabTitle.amount
        val appendText = buildAnnotatedString {
            if (firstPaymentAmount != null) {
                withStyle(
                    SpanStyle(
                        color = ColorTokens.colorDisabled,
                        fontSize = Typography.titleSmall.fontSize,
                        fontWeight = Typography.titleSmall.fontWeight,
                        fontFamily = Typography.titleSmall.fontFamily,
                    )
                ) {
                    // The amount is converted to Double before formatting and drawn in the
                    // disabled color using titleSmall's font settings.
                    append("${RublesFormat.formatRublesPlain(firstPaymentAmount.toDouble())}")
                }
                // The separating space is added only after an amount, so a label shown alone does
                // not start with a space.
                append(" ")
            }
            withStyle(
                SpanStyle(
                    color = ColorTokens.colorSuccess,
                    fontSize = 12.sp,
                )
            ) {
                // The label is always appended, in the success color at a fixed 12 sp.
                append(activePayment.tabTitle.label)
            }
        }
        Text(
            text = appendText,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Таймлайн платежей
        InstallmentPaymentTimeline(
            points = activeTimelinePoints
        )
    }
}

/**
 * This is a static title row. Its info icon has no click handler, unlike the informer's
 * IconButton.
 */
@Composable
private fun Header() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringRes.installmentScheduleTitle),
            style = Typography.titleSmall,
        )

        // This icon has a content description, so accessibility services announce it, while the
        // other icons here pass null and are skipped.
        Icon(
            painter = painterResource(DrawableIds.infoIcon),
            contentDescription = "Информация",
            tint = ColorTokens.colorSuccess,
        )
    }
}
