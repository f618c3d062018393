package app.orders.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.resources2.R
import app.chat.pharmacist.ColorTokens
import app.ui.theme.FontTokens
import app.chat.pharmacist.Typography
import itemtypes.ServiceItemTypes
import ru.sylalio.lanmenix.core.model.enums.OrderStatus
import app.chat.pharmacist.TextStyles
import textunits.textUnit

/**
 * Карточка активного заказа в списке сервисов.
 *
 * Слева — цветная полоса статуса, справа — заголовок, статус и строка,
 * которая зависит от статуса заказа (код получения, дата доставки или подпись).
 */
class OrderCard : ServiceListItem {

    final val title: String
    final val status: String
    private final val statusCode: OrderStatus
    private final val deliveryCode: Int?
    private final val deliveryDate: String
    private final val onClick: (() -> Unit)?

    override fun getType(): Int = ServiceItemTypes.ACTIVE_ORDER

    /**
     * Identifier depends on title only. Two cards with the same title but different status share
     * an identifier while equals treats them as different.
     */
    override fun getIdentifier(): Long =
        hashIdentifier(title)

    @Composable
    override fun renderContent() {
        // The clip comes before the background so that colour gets rounded corners. The row stays
        // clickable even when onClick is null, and a tap then does nothing. Height matches the
        // fixed 82dp of ActiveOrdersCard.
        Row(
            modifier = Modifier
                .widthIn(min = 109.dp)
                .height(82.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(ColorTokens.getColorBackgroundAlt())
                .clickable(onClick = { onClick?.invoke() }),
            verticalAlignment = Alignment.i()
        ) {
            // Полоса с цветом статуса
            val statusColor = when (statusCode) {
                // Every status other than these two falls through to the success colour.
                OrderStatus.NEGATIVE_SCENARIO -> ColorTokens.getColorTealPale()
                OrderStatus.AT_PICKUP_POINT -> ColorTokens.getColorPinkLight()
                else -> ColorTokens.getColorSuccess()
            }
            // fillMaxHeight fills the whole 82dp, because the row height is fixed.
            Spacer(
                modifier = Modifier.width(8.dp).fillMaxHeight().background(statusColor)
            )

            Column(
                modifier = Modifier.padding(12.dp)
            ) {
                // Текст заголовка
                Text(
                    text = title,
                    fontSize = textUnit(14),
                    lineHeight = textUnit(18),
                    style = TextStyles.titleLargeStrong(FontTokens.getDefault())
                )

                // Текст статуса
                Text(
                    text = status,
                    modifier = Modifier.padding(top = 2.dp),
                    fontSize = textUnit(14),
                    lineHeight = textUnit(18),
                    maxLines = 1,
                    style = TextStyles.bodyLargeStrong(FontTokens.getDefault())
                )

                // Третья строка зависит от статуса
                when (statusCode) {
                    // This status shows the delivery label alone, with no code.
                    OrderStatus.NEGATIVE_SCENARIO -> {
                        Text(
                            text = stringResource(R.string.delivery_label),
                            modifier = Modifier.padding(top = 2.dp),
                            color = ColorTokens.getColorStatusHighlight(),
                            fontSize = textUnit(14),
                            lineHeight = textUnit(18),
                            style = TextStyles.bodyMediumStrong(FontTokens.getDefault())
                        )
                    }
                    OrderStatus.AT_PICKUP_POINT -> {
                        // Код получения, если он есть, иначе дата доставки
                        Text(
                            text = buildAnnotatedString {
                                // deliveryCode is read only for AT_PICKUP_POINT. Null switches
                                // this line to deliveryDate.
                                if (deliveryCode != null) {
                                    withStyle(SpanStyle(color = ColorTokens.getColorDeliveryText())) {
                                        append(stringResource(R.string.delivery_label))
                                    }
                                    // A single space separates label and code. For code 1234 the
                                    // line reads label + " 1234", with the number in its own
                                    // bolder span.
                                    append(" ")
                                    withStyle(
                                        SpanStyle(
                                            color = ColorTokens.getColorDeliveryText(),
                                            fontWeight = FontWeight.e()
                                        )
                                    ) {
                                        append("$deliveryCode")
                                    }
                                } else {
                                    withStyle(SpanStyle(color = ColorTokens.getColorDeliveryText())) {
                                        append(deliveryDate)
                                    }
                                }
                            },
                            modifier = Modifier.padding(top = 2.dp),
                            fontSize = textUnit(14),
                            lineHeight = textUnit(18),
                            style = Typography.getBodyLarge()
                        )
                    }
                    else -> {
                        // Any status not matched above gets the pickup label in the secondary
                        // colour.
                        Text(
                            text = stringResource(R.string.pickup_label),
                            modifier = Modifier.padding(top = 2.dp),
                            color = ColorTokens.getColorStatusSecondary(),
                            fontSize = textUnit(14),
                            lineHeight = textUnit(18),
                            style = TextStyles.bodyMediumStrong(FontTokens.getDefault())
                        )
                    }
                }
            }
        }
    }

    /**
     * All six fields take part, including onClick. Cards built with separate lambda instances
     * compare unequal even when their data matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderCard) return false
        val d = other as OrderCard
        if (title != d.title) return false
        if (status != d.status) return false
        if (statusCode != d.statusCode) return false
        if (deliveryCode != d.deliveryCode) return false
        if (deliveryDate != d.deliveryDate) return false
        if (onClick != d.onClick) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal cards hash equally. A null deliveryCode or onClick
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + statusCode.hashCode()
        result = 31 * result + (deliveryCode?.hashCode() ?: 0)
        result = 31 * result + deliveryDate.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    constructor(
        title: String,
        status: String,
        statusCode: OrderStatus,
        deliveryCode: Int?,
        deliveryDate: String,
        onClick: (() -> Unit)?
    ) {
        this.title = title
        this.status = status
        this.statusCode = statusCode
        this.deliveryCode = deliveryCode
        this.deliveryDate = deliveryDate
        this.onClick = onClick
    }

    /**
     * Output is labelled ActiveOrderItem, which is the text to search for in logs.
     */
    override fun toString(): String =
        "ActiveOrderItem(title=$title, status=$status, statusCode=$statusCode, deliveryCode=$deliveryCode, deliveryDate=$deliveryDate, onClick=$onClick)"
}
