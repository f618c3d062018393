package app.orders.status;

import wm.a_2;
import wm.b_2;

/**
 * Lifecycle states an order can report.
 */
public enum OrderStatus2 {
    SCHEDULED,
    SENT,
    ACCEPTED,
    DECLINED;

    /**
     * Ordered entries built once from values().
     */
    private static final a_2 entries = b_2.a(values());
}
