/*
 * Defines a service-list card for one order: a status-colored strip on the left and a column with
 * the title, the status text and a third line chosen by the order status. The same statusCode
 * drives both the strip color and the third line. V and H are handled explicitly, and every other
 * status falls into a shared default. The constructor fills six immutable fields, which rendering,
 * equals, hashCode and toString all read.
 */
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
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import androidx.compose.ui.unit.sp
import services.ServiceItemType as ServiceItemTypes
import ru.sylalio.lanmenix.core.model.enums.OrderStatus

/**
 * Карточка активного заказа в списке сервисов.
 *
 * Слева — цветная полоса статуса, справа — заголовок, статус и строка,
 * которая зависит от статуса заказа (код получения, дата доставки или подпись).
 */
class OrderCard : ServiceListItem {

    /**
     * title and status are public and the remaining fields private. status is the text shown on
     * screen, while statusCode selects the colors and the layout of the third line.
     */
    final val title: String
    final val status: String
    private final val statusCode: OrderStatus
    /**
     * Read only in the H branch, where a non-null code is shown in place of deliveryDate.
     */
    private final val deliveryCode: Int?
    private final val deliveryDate: String
    private final val onClick: (() -> Unit)?

    override val type: Int get() = ServiceItemTypes.ACTIVE_ORDER

    /**
     * hashIdentifier receives only the title, while equals compares all six fields.
     */
    override val identifier: Long
        get() = hashIdentifier(title)

    @Composable
    override fun renderContent() {
        // Width is at least 109dp and grows with the text, while height is fixed at 82dp. clip
        // comes before background, so the fill and the strip keep the 8dp rounded corners. A tap
        // invokes onClick only when it is non-null.
        Row(
            modifier = Modifier
                .widthIn(min = 109.dp)
                .height(82.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(ColorTokens.colorBackgroundAlt)
                .clickable(onClick = { onClick?.invoke() }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Полоса с цветом статуса
            val statusColor = when (statusCode) {
                // V and H get their own strip colors, and every other OrderStatus uses
                // colorSuccess.
                OrderStatus.V -> ColorTokens.colorTealPale
                OrderStatus.H -> ColorTokens.colorPinkLight
                else -> ColorTokens.colorSuccess
            }
            // fillMaxHeight stretches the 8dp strip over the full 82dp row height.
            Spacer(
                modifier = Modifier.width(8.dp).fillMaxHeight().background(statusColor)
            )

            // With the 8dp strip and 12dp padding on each side, the text column gets at least 109
            // - 8 - 24 = 77dp at the minimum row width.
            Column(
                modifier = Modifier.padding(12.dp)
            ) {
                // Текст заголовка
                Text(
                    text = title,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    style = TextStyleHelper.titleStyle(Typography2.typography)
                )

                // Текст статуса
                Text(
                    text = status,
                    modifier = Modifier.padding(top = 2.dp),
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    maxLines = 1,
                    style = TextStyleHelper.bodyStyle(Typography2.typography)
                )

                // Третья строка зависит от статуса
                when (statusCode) {
                    // For V the third line is delivery_label alone, in the highlight color and
                    // caption style.
                    OrderStatus.V -> {
                        Text(
                            text = stringResource(R.string.delivery_label),
                            modifier = Modifier.padding(top = 2.dp),
                            color = ColorTokens.colorHighlight,
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                            style = TextStyleHelper.captionStyle(Typography2.typography)
                        )
                    }
                    // For H the third line is body-styled text built from spans, each colored
                    // colorTextPrimary.
                    OrderStatus.H -> {
                        // Код получения, если он есть, иначе дата доставки
                        Text(
                            text = buildAnnotatedString {
                                // With a code, the line reads the label, a space and the number in
                                // bold; for example, code 4821 gives the label followed by "
                                // 4821". A null code shows deliveryDate instead.
                                if (deliveryCode != null) {
                                    withStyle(SpanStyle(color = ColorTokens.colorTextPrimary)) {
                                        // stringResource works inside the builder because
                                        // buildAnnotatedString and withStyle are inline, so this
                                        // code runs within renderContent's composition.
                                        append(stringResource(R.string.delivery_label))
                                    }
                                    append(" ")
                                    withStyle(
                                        SpanStyle(
                                            color = ColorTokens.colorTextPrimary,
                                            fontWeight = FontWeight.Bold
                                        )
                                    ) {
                                        append("$deliveryCode")
                                    }
                                } else {
                                    withStyle(SpanStyle(color = ColorTokens.colorTextPrimary)) {
                                        append(deliveryDate)
                                    }
                                }
                            },
                            modifier = Modifier.padding(top = 2.dp),
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                            style = TextStyleHelper.bodyStyle(Typography2.typography)
                        )
                    }
                    else -> {
                        // Every status other than V and H shows pickup_label in the secondary text
                        // color.
                        Text(
                            text = stringResource(R.string.pickup_label),
                            modifier = Modifier.padding(top = 2.dp),
                            color = ColorTokens.colorTextSecondary,
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                            style = TextStyleHelper.captionStyle(Typography2.typography)
                        )
                    }
                }
            }
        }
    }

    /**
     * Compares every field, including onClick through its own equals, so cards holding distinct
     * callback instances may be unequal even when all displayed values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderCard) return false
        if (title != other.title) return false
        if (status != other.status) return false
        if (statusCode != other.statusCode) return false
        if (deliveryCode != other.deliveryCode) return false
        if (deliveryDate != other.deliveryDate) return false
        if (onClick != other.onClick) return false
        return true
    }

    /**
     * Uses the same 31-based fold in the field order of equals. A null deliveryCode or onClick
     * contributes 0 at its step.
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

    /**
     * Stores the arguments as given; no field is validated or derived here.
     */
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

    override fun toString(): String =
        "ActiveOrderItem(title=$title, status=$status, statusCode=$statusCode, deliveryCode=$deliveryCode, deliveryDate=$deliveryDate, onClick=$onClick)"
}
