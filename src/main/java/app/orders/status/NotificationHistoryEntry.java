package app.orders.status;

import java.time.LocalDateTime;

/** One push of the local push history: its text, when it was made, planned, sent and answered, and its status. */
public record NotificationHistoryEntry(
        String title,
        String body,
        LocalDateTime createdAt,
        LocalDateTime scheduledAt,
        LocalDateTime sentAt,
        LocalDateTime resultAt,
        OrderStatus2 status
) {
}
