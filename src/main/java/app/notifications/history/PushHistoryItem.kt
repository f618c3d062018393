/*
 * Renders one notification history entry as a full-width padded column of three texts: the title
 * with a status label, the body, and a caption of timestamps. The caption always begins with the
 * creation time and adds the scheduled, sent and result times only when they are non-null, each
 * after a "; " separator. Two private helpers turn the status into a label and a date-time into
 * short text.
 */
package app.notifications.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import app.orders.status.NotificationHistoryEntry
import app.orders.status.OrderStatus2
import app.price.TextStyleHelper.bodyStyle
import app.price.TextStyleHelper.captionStyle
import app.price.TextStyleHelper.titleStyle
import app.chat.pharmacist.Typography2

@Composable
fun PushHistoryItem(
    item: NotificationHistoryEntry
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        val secondaryText = buildString {
            append("Создан: ${formatDateTime(item.createdAt())}")
            item.scheduledAt()?.let {
                append("; Запланирован: ${formatDateTime(it)}")
            }
            item.sentAt()?.let {
                append("; Отправлен: ${formatDateTime(it)}")
            }
            item.resultAt()?.let {
                append("; ")
                // The result time is labelled from the status: ACCEPTED gives "Принят", and every
                // other status, including SCHEDULED and SENT, gives "Пропущен".
                append(if (item.status() == OrderStatus2.ACCEPTED) "Принят" else "Пропущен")
                append(": ${formatDateTime(it)}")
            }
        }

        Text(
            text = "${item.title()} (${statusLabel(item.status())})",
            style = titleStyle(Typography2.typography)
        )
        Text(
            text = item.body(),
            modifier = Modifier.padding(top = 2.dp),
            style = bodyStyle(Typography2.typography)
        )
        Text(
            text = secondaryText,
            modifier = Modifier.padding(top = 2.dp),
            style = captionStyle(Typography2.typography)
        )
    }
}

private fun statusLabel(status: OrderStatus2): String {
    // No else branch, so a new OrderStatus2 value fails to compile until it gets a label.
    return when (status) {
        OrderStatus2.SCHEDULED -> "Запланирован"
        OrderStatus2.SENT -> "Отправлен"
        OrderStatus2.ACCEPTED -> "Принят"
        OrderStatus2.DECLINED -> "Отклонен"
    }
}

private fun formatDateTime(value: LocalDateTime): String {
    // Fields are not zero-padded and the year is dropped, so 5 March at 09:07:03 prints "5.3 в
    // 9:7:3".
    return "${value.dayOfMonth}.${value.monthValue} в ${value.hour}:${value.minute}:${value.second}"
}
